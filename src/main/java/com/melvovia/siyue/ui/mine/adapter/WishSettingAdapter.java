/*
 * Lists wish gifts with their name, description and image, and labels each row's button "cancel
 * wish" or "set wish" by comparing the gift id with one selected id held in the adapter. Button
 * clicks go to the adapter's child-click listener. convert reads the selection only at bind time,
 * so after calling setSelectedWishGiftId the list must be refreshed to repaint the buttons.
 */
package com.melvovia.siyue.ui.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.WishGiftBean;

import app.ui.image.ImageLoader;

import java.util.List;

public class WishSettingAdapter extends BaseQuickAdapter<WishGiftBean, BaseViewHolder> {
    /**
     * An empty string means no gift is selected. The setter maps null to "", so this field is
     * never null.
     */
    private String selectedWishGiftId = "";

    public WishSettingAdapter(@Nullable List<WishGiftBean> data) {
        super(R.layout.item_wish_normal, data);
    }

    @Override
    public void convert(BaseViewHolder helper, WishGiftBean item) {
        helper.setText(R.id.tv_gift_name, item.giftDto.giftName)
                .setText(R.id.tv_wish_tell, item.wishTell)
                .addOnClickListener(R.id.tv_set_wish);
        ImageView imageView = helper.getView(R.id.iv_wish_img);
        ImageLoader.loadSafe(mContext, item.giftDto.giftUrl, imageView);
        TextView textView = helper.getView(R.id.tv_set_wish);
        // equals is called on item.wishGiftId, so each item's id must be non-null. With no
        // selection, only an item whose id is empty would match.
        if (item.wishGiftId.equals(selectedWishGiftId)) {
            textView.setText(mContext.getString(R.string.tx_cancel_wish));
            textView.setBackgroundResource(R.drawable.sp_wish_sel_bg);
        } else {
            textView.setText(mContext.getString(R.string.tx_set_wish));
            textView.setBackgroundResource(R.drawable.sp_wish_set_bg);
        }
    }

    public String getSelectedWishGiftId() {
        return selectedWishGiftId;
    }

    public void setSelectedWishGiftId(String selectedWishGiftId) {
        // Null and empty input both become "", which keeps the comparison in convert working.
        if (TextUtils.isEmpty(selectedWishGiftId)) {
            this.selectedWishGiftId = "";
        } else {
            this.selectedWishGiftId = selectedWishGiftId;
        }
    }
}
