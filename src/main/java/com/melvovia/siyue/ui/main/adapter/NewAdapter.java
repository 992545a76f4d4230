/*
 * Two-column adapter for one list type. Each card is resized to half the usable screen width with
 * a square photo area, filled by the shared bindCommonItem and given a VIP badge. Its type
 * "newPeople" makes blocking a plain removal.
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
 * @描述 新秀 适配器
 */

public class NewAdapter extends MainListBaseAdapter {
    /**
     * Gap in dp between and around the cards; three gaps span a row of two columns.
     */
    private static final int GAP_DP = 4;
    private static final int COLUMN_COUNT = 2;

    public NewAdapter(SkinActivity activity, @Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(data);
        // A single item type, 0, which uses item_new.
        addItemType(0, R.layout.item_new);
        // Assigned again because the base constructor read getActivity() while this field was
        // still unset.
        this.activity = activity;
    }

    /**
     * 调整卡片大小
     *
     * @param holder helper
     */
    private void resizeCardLayout(BaseViewHolder holder) {
        // Usable width is the screen minus three gaps; for example, 1080 px with a 12 px gap gives
        // 1044, so each card is 522 px.
        int measuredWidth = (int) (screenWidth - DensityUtils.dp2px(GAP_DP) * (COLUMN_COUNT + 1));
        holder.getLayoutPosition();
        // 卡片宽度
        int cardWidth = measuredWidth / 2;

        // 卡片
        CardView cardView = holder.getView(R.id.card_view);
        ViewGroup.MarginLayoutParams cardLayoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
        cardLayoutParams.width = cardWidth;

        // Even positions sit on the left with half a gap before and a full gap after; odd
        // positions get a full gap before and none after.
        if (holder.getAdapterPosition() % 2 == 0) {
            // 双数左侧
            cardLayoutParams.leftMargin = (int) (DensityUtils.dp2px(GAP_DP) / 2f);
            cardLayoutParams.rightMargin = (int) DensityUtils.dp2px(GAP_DP);
        } else {
            // 单数右侧
            cardLayoutParams.leftMargin = (int) DensityUtils.dp2px(GAP_DP);
            cardLayoutParams.rightMargin = 0;
        }

        cardView.setLayoutParams(cardLayoutParams);

        // 正方形
        RelativeLayout layoutConstraint = holder.getView(R.id.rc_container);
        // The photo container is set to cardWidth by cardWidth, which keeps it square.
        ViewGroup.MarginLayoutParams constraintLayoutParams = (ViewGroup.MarginLayoutParams) layoutConstraint.getLayoutParams();
        constraintLayoutParams.width = cardWidth;
        constraintLayoutParams.height = cardWidth;
        layoutConstraint.setLayoutParams(constraintLayoutParams);
    }


    @Override
    public SkinActivity getActivity() {
        return activity;
    }

    @Override
    public void convert(BaseViewHolder helper, final HomeListBean.HomeDataDtosBean item) {
        resizeCardLayout(helper);
        //绑定通用 Item
        bindCommonItem(helper, item);
        // vip
        TextView tvVip = helper.getView(R.id.tv_vip);
        // vipStatus "1" shows the grade badge; any other value gets the non-VIP style.
        if ("1".equals(item.vipStatus)) {
            VipUtils.bindVipGrade(activity, tvVip, item.vipGrade, 18);
        } else {
            VipUtils.bindNoVip(activity, tvVip, R.color.main_text_black);
        }
    }

    @Override
    public String getAdapterType() {
        return "newPeople";
    }

}
