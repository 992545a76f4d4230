/*
 * Binds a two-column recommendation list in which each item is either a profile card (view type 0)
 * or a banner row (view type 1), with shared card binding inherited from MainListBaseAdapter. For
 * a card, convert first rescans the data to set hasBanner. layoutCardSize then sizes the card and
 * picks its margins from the adapter position and that flag. Only after that do the common fields,
 * the sex icon and the VIP name style get bound. Banner rows go to bindBanner and set hasBanner to
 * true.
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
 *
 * 推荐适配器
 */
public class RecAdapter extends MainListBaseAdapter {

    private static final int SPAN_COUNT = 2;
    private static final int ITEM_TYPE_REC_LIMIT = 4;

    /**
     * Set from the current data before each card is bound, true when the list holds a banner row.
     * Margins chosen in layoutCardSize therefore depend on whether the list holds a banner.
     */
    private boolean hasBanner;

    /**
     * Maps view type 0 to the card layout and type 1 to the banner layout, matching the
     * getItemType values that hasBannerInData checks for.
     */
    public RecAdapter(SkinActivity activity, @Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(data);
        this.activity = activity;
        addItemType(0, R.layout.item_rec);
        addItemType(1, R.layout.item_main_list_type_banner);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // Rescanned on every card bind, so a banner added or removed since the last bind
                // is reflected in this card's margins; each scan costs one pass over the whole
                // data list.
                hasBanner = hasBannerInData();
                bindRecItem(helper, item);
                break;
            case 1:
                bindBanner(helper, item);
                hasBanner = true;
                break;
        }
    }

    private void bindRecItem(BaseViewHolder helper, HomeListBean.HomeDataDtosBean homeDataDto) {
        layoutCardSize(helper);
        bindCommonItem(helper, homeDataDto);
        // Only sex 0 gets the girl icon; any other value gets the boy icon.
        helper.setImageResource(R.id.active_iv_god, homeDataDto.sex == 0 ? R.drawable.ic_girl_god : R.drawable.ic_boy_god);
        TextView tv_vip = helper.getView(R.id.tv_vip);
        // vipStatus is compared as the string "1", and the literal on the left keeps a null status
        // on the normal-name branch.
        if ("1".equals(homeDataDto.vipStatus)) {
            VipUtils.setVipNameWithSize(activity, tv_vip, homeDataDto.vipGrade, 18);
        } else {
            VipUtils.setNormalName(activity, tv_vip, R.color.main_text_black);
        }
    }

    private void layoutCardSize(BaseViewHolder helper) {
        // 两列卡片，屏幕宽度减去三处间距后平分
        int w = (int) (screenWidth - DensityUtils.dp2px(4) * 3) / 2;
        CardView cardView = helper.getView(R.id.card_view);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
        params.width = w;

        // Without a banner, even positions get a half gap on the left and a full gap on the right,
        // while odd positions get a full gap on the left and none on the right.
        if (!hasBanner) {
            if (helper.getAdapterPosition() % 2 == 0) {
                params.leftMargin = (int) (DensityUtils.dp2px(4) / 2);
                params.rightMargin = (int) DensityUtils.dp2px(4);
            } else {
                params.leftMargin = (int) DensityUtils.dp2px(4);
                params.rightMargin = 0;
            }
        } else {
            // With a banner, positions above 4 swap that even/odd pattern. For example, position 6
            // gets left 4 dp and right 0, while positions 0 to 4 keep the no-banner pattern.
            if (helper.getAdapterPosition() > 4) {
                if (helper.getAdapterPosition() % 2 == 0) {
                    params.leftMargin = (int) DensityUtils.dp2px(4);
                    params.rightMargin = 0;
                } else {
                    params.leftMargin = (int) (DensityUtils.dp2px(4) / 2);
                    params.rightMargin = (int) DensityUtils.dp2px(4);
                }
            } else {
                if (helper.getAdapterPosition() % 2 == 0) {
                    params.leftMargin = (int) (DensityUtils.dp2px(4) / 2);
                    params.rightMargin = (int) DensityUtils.dp2px(4);
                } else {
                    params.leftMargin = (int) DensityUtils.dp2px(4);
                    params.rightMargin = 0;
                }
            }
        }
        cardView.setLayoutParams(params);

        // The photo area is forced square at the card width, so a 522 px card gets a 522 x 522
        // photo.
        RelativeLayout photoContainer = helper.getView(R.id.rc_container);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) photoContainer.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = w;
        photoContainer.setLayoutParams(layoutParams);
    }

    /**
     * Skips null entries and returns on the first type-1 item; empty data yields false.
     */
    private boolean hasBannerInData() {
        for (HomeListBean.HomeDataDtosBean bean : getData()) {
            if (bean != null && bean.getItemType() == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public SkinActivity getActivity() {
        return activity;
    }

    @Override
    public String getAdapterType() {
        return "recommend";
    }
}
