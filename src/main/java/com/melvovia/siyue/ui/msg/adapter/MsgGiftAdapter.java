/*
 * Shows a grid of gifts, each sized to half the height of the container passed in. Each gift shows
 * its image, its name, its price truncated to a whole number plus a unit label, and a highlight
 * when it sits at the selected position. setSelectedPosition moves the highlight and refreshes
 * only the old and new rows.
 */
package com.melvovia.siyue.ui.msg.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.GiftBean;

import app.share.LogUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

public class MsgGiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    public static final String TAG = "MsgGiftAdapter";

    /**
     * -1 means that no gift is selected.
     */
    private int selectedPosition = -1;

    /**
     * Container whose current height sizes every gift cell; the height is read again on each bind.
     */
    private ViewGroup parentView;

    public MsgGiftAdapter(int layoutResId, @Nullable List<GiftBean> data, ViewGroup gifts2) {
        super(layoutResId, data);
        this.parentView = gifts2;
    }

    @Override
    public void convert(BaseViewHolder helper, GiftBean item) {


        LinearLayout gift = helper.getView(R.id.layout_gift);
        int height = parentView.getHeight();
        LogUtils.log(TAG, "height = " + height);
        ViewGroup.LayoutParams layoutParams = gift.getLayoutParams();
        // Integer halving: a 401-pixel container gives 200-pixel cells.
        layoutParams.height = height / 2;
        gift.setLayoutParams(layoutParams);
        ImageView giftImg = helper.getView(R.id.iv_gift_show);
        ImageLoader.loadWithError(mContext, ImageUrlHelper.orEmpty(item.getGiftUrl()), R.drawable.ic_gift_preload, giftImg);
        helper.setText(R.id.tv_gift_name, item.giftName);
        // 统一取整是都显示
        String priceStr = item.giftPrice;
        try {
            // Drops the fraction toward zero, so "12.8" becomes "12". On any parse failure, null
            // included, the raw giftPrice string is shown.
            priceStr = String.valueOf(((int) Double.parseDouble(priceStr)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        helper.setText(R.id.tv_gift_price, priceStr + mContext.getString(R.string.petal));
        int adapterPosition = helper.getAdapterPosition();
        helper.setBackgroundColor(R.id.layout_gift,
                mContext.getResources().getColor(selectedPosition == adapterPosition
                        ? R.color.trans_main_red : R.color.transparent));
    }


    /**
     * 设置选中项
     *
     * @param selected
     */
    public void setSelectedPosition(int selected) {
        // Refreshing the previous row first clears its highlight, then the new row is redrawn with
        // it; passing -1 only clears.
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = selected;
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }

}
