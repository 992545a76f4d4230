/*
 * Binds home-page activity entries into a two-column grid of cards. For each row, convert first
 * sizes the card from the inherited screenWidth, then lets the base adapter fill the shared
 * fields, then styles the VIP label. The activity given to the constructor is kept for VIP styling
 * and returned by getActivity.
 */
package com.melvovia.siyue.ui.main.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.util.VipUtils;

import app.share.DensityUtils;

import java.util.List;

/**
 * 主页--活动页面
 */

public class ActiveAdapter extends MainListBaseAdapter {
    public static final String TAG = "ActiveAdapter";
    /**
     * Cards per row; both the width split and the left/right margin choice depend on it.
     */
    private static final int COLUMN_COUNT = 2;
    private static final int MARGIN_DP = 4;

    /**
     * Only view type 0 is registered, so every entry uses item_active.
     */
    public ActiveAdapter(SkinActivity activity, @Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(data);
        addItemType(0, R.layout.item_active);
        this.activity = activity;
    }

    private void layoutCard(BaseViewHolder helper) {
        // Removes COLUMN_COUNT + 1 gaps of 4dp from the screen width. For example, with a 1080px
        // screen and 4dp = 12px, that leaves 1080 - 36 = 1044, so each card is 522px wide.
        float width = screenWidth  - DensityUtils.dp2px(4) * (COLUMN_COUNT + 1);
        // The cast binds to width before the division, so this is integer division and any
        // remainder pixel is dropped.
        int itemWidth = (int) width/ COLUMN_COUNT;
        helper.getLayoutPosition();
        CardView cardView = helper.getView(R.id.card_view);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
        layoutParams.width = itemWidth;
        // Even adapter positions are the left column and get half a gap on the left and a full gap
        // on the right, e.g. 6px and 12px. Odd positions get 12px on the left and none on the
        // right.
        if (helper.getAdapterPosition()%COLUMN_COUNT == 0){
            layoutParams.leftMargin = (int) (DensityUtils.dp2px(MARGIN_DP) / 2);
            layoutParams.rightMargin = (int) DensityUtils.dp2px(MARGIN_DP);
        }else{
            layoutParams.leftMargin = (int) DensityUtils.dp2px(MARGIN_DP);
            layoutParams.rightMargin =  0;
        }
        cardView.setLayoutParams(layoutParams);
        // The image container is set to itemWidth in both directions, so the picture area is a
        // square as wide as the card.
        RelativeLayout rcContainer = helper.getView(R.id.rc_container);
        ViewGroup.MarginLayoutParams layoutParams28 = (ViewGroup.MarginLayoutParams) rcContainer.getLayoutParams();
        layoutParams28.width = itemWidth;
        layoutParams28.height = itemWidth;
        rcContainer.setLayoutParams(layoutParams28);
    }

    @Override
    public SkinActivity getActivity() {
        return this.activity;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        layoutCard(helper);
        bindCommonItem(helper, item);
        TextView tvVip = helper.getView(R.id.tv_vip);
        // Only a vipStatus of exactly "1" shows the graded badge at size 18. Any other value,
        // including null, falls back to plain black text.
        if ("1".equals(item.vipStatus)) {
            VipUtils.setVipBadge(this.activity, tvVip, item.vipGrade, 18);
        } else {
            VipUtils.setNormalStyle(this.activity, tvVip, R.color.main_text_black);
        }
    }

    /**
     * Tag reported to callers of getAdapterType to tell this list kind apart from the other
     * main-list adapters.
     */
    @Override
    public String getAdapterType() {
        return "activity";
    }
}
