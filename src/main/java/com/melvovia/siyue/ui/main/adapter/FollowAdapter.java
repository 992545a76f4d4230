/*
 * Shows the home follow list as a two-column grid of user cards (view type 0) mixed with
 * recommend-title rows (view type 2). convert dispatches on the view type. Cards are sized by
 * layoutCard, which swaps the side margins after the first TOP_ROW_COUNT positions. When follow
 * state changes, onFollowChanged drops entries that have a customerId but are no longer followed,
 * then resets the data. The recommend text set through setRecommendTitle only shows on the next
 * bind of a type-2 row.
 */
package com.melvovia.siyue.ui.main.adapter;

import android.text.TextUtils;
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
import app.share.LogUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 主页关注页面adapter
 */

public class FollowAdapter extends MainListBaseAdapter {
    public static final String TAG = "FollowAdapter";
    /**
     * Cards per row; used for the width split and for picking the column from position parity.
     */
    private static final int COLUMN_COUNT = 2;
    /**
     * 前4个条目的左右边距与后面的条目相反
     */
    private static final int TOP_ROW_COUNT = COLUMN_COUNT * 2;
    /**
     * Text for the type-2 row. When null or empty it falls back to the tx_rec_follow string.
     */
    private String recommendTitle;
    private int spanCount = 3;

    /**
     * Type 0 is the user card and type 2 is the recommend header. Types are matched against these
     * same numbers in convert.
     */
    public FollowAdapter(SkinActivity activity, @Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(data);
        addItemType(0, R.layout.item_follow);
        addItemType(2, R.layout.item_main_follow_normal);
        this.activity = activity;
    }

    @Override
    public void onFollowChanged() {
        // The base handling runs before pruning, so it sees the list as it was.
        super.onFollowChanged();
        //需要把取消关注的条目移除
        List<HomeListBean.HomeDataDtosBean> data = getData();
        // Removing through the iterator avoids a ConcurrentModificationException while removing
        // during the walk. Entries with an empty customerId are kept whatever their follow flag.
        Iterator<HomeListBean.HomeDataDtosBean> it = data.iterator();
        while (it.hasNext()){
            HomeListBean.HomeDataDtosBean item = it.next();
            if (!TextUtils.isEmpty(item.customerId)) {
                if (!item.follow) {
                    it.remove();
                }
            }
        }
        // Hands the same, now pruned, list back so the view refreshes.
        setNewData(data);
    }

    private void layoutCard(BaseViewHolder helper) {
        // The same split as the activity grid. For example, 1080px minus three 12px gaps leaves
        // 1044px, giving cards 522px wide.
        float width = screenWidth  - DensityUtils.dp2px(4) * (COLUMN_COUNT + 1);
        int itemWidth = (int) width / COLUMN_COUNT;
        int layoutPosition = helper.getLayoutPosition();
        CardView cardView = helper.getView(R.id.card_view);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
        layoutParams.width = itemWidth;
        // For layout positions below 4, even adapter positions get 0 on the left and 4dp on the
        // right, and odd ones the opposite. From position 4 on, the sides swap. So position 2 gets
        // left 0 and right 12px, while position 4 gets left 12px and right 0.
        if (layoutPosition< TOP_ROW_COUNT){
            if (helper.getAdapterPosition() % COLUMN_COUNT == 0) {
                layoutParams.leftMargin =0;
                layoutParams.rightMargin = (int) DensityUtils.dp2px(4);
            } else {
                layoutParams.leftMargin = (int) DensityUtils.dp2px(4);
                layoutParams.rightMargin = 0;
            }
        }else{
            if (helper.getAdapterPosition() % COLUMN_COUNT == 0) {
                layoutParams.leftMargin = (int) DensityUtils.dp2px(4);
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = (int) DensityUtils.dp2px(4);
            }
        }
        cardView.setLayoutParams(layoutParams);
        // Makes the image container square at the card width.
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
        // Type 0 binds a full user card and type 2 binds only the title text. Any other type is
        // left unbound.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType){
            case 0:
                LogUtils.d(TAG, "adapterPosition = " + helper.getLayoutPosition() + "," + "name = "+item.nickName);
                layoutCard(helper);
                bindCommonItem(helper, item);
                TextView tvVip = helper.getView(R.id.tv_vip);
                // A vipStatus of "1" shows the graded badge; anything else gets white plain text.
                if ("1".equals(item.vipStatus)) {
                    VipUtils.setVipBadge(activity, tvVip, item.vipGrade, 18);
                } else {
                    VipUtils.setNormalStyle(activity, tvVip, R.color.white);
                }
                break;
            case 2:
                TextView tv_rec = helper.getView(R.id.tv_rec);
                // Uses the title from setRecommendTitle when it is non-empty, otherwise the
                // default string.
                tv_rec.setText(TextUtils.isEmpty(recommendTitle) ? activity.getString(R.string.tx_rec_follow):recommendTitle);
                break;
        }
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    @Override
    public String getAdapterType() {
        return "follow";
    }
}
