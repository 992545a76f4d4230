/*
 * Shows a grid of pendants. An item flagged isMore becomes a "查看" tile that uses the label passed
 * in. The other items show a photo with its pendant, the pendant name, a price or VIP tip, and an
 * ownership status.
 */
package com.melvovia.siyue.ui.main.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.ChoiceListBean;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import java.util.List;

/**
 * @描述 挂件列表适配器
 */

public class PendantLisAdapter extends BaseQuickAdapter<ChoiceListBean, BaseViewHolder> {

    private String moreLabel = "";

    public PendantLisAdapter(@Nullable List<ChoiceListBean> data, String moreLabel) {
        super(R.layout.item_pendant_list, data);
        this.moreLabel = moreLabel;

    }

    @Override
    public void convert(BaseViewHolder helper, ChoiceListBean item) {
        // The more tile and the pendant layout are switched for every item, so a recycled view
        // shows the right one.
        if (item.isMore) {
            helper.setVisible(R.id.layout_more, true)
                    .setVisible(R.id.layout_pendant, false)
                    .setText(R.id.tv_more, "查看" + moreLabel);

        } else {
            helper.setVisible(R.id.layout_more, false)
                    .setVisible(R.id.layout_pendant, true);

            PhotoWithPendantView pendantView = helper.getView(R.id.pendant_view);
            pendantView.setPhotoAndPendant(item.photoUrl, item.photoPendantUrl);

            helper.setText(R.id.tv_pendant_name, item.pendantNickname);

            // chargeType 1 marks a VIP pendant. Otherwise the price is parsed and truncated, so
            // "12.9" becomes "12", before it is formatted into pendant_price.
            if(item.chargeType == 1){
                helper.setText(R.id.tv_pendant_tips, R.string.vip_pendant);
            }else {
                String price = ""+(int)Double.parseDouble(item.price);
                helper.setText(R.id.tv_pendant_tips, mContext.getString(R.string.pendant_price, price));
            }

            // pendantStatus 1 shows the in-use text, 2 shows the bought text, and any other value
            // hides the tip.
            if(item.pendantStatus == 1){
                helper.setVisible(R.id.tv_tips, true);
                helper.setText(R.id.tv_tips, R.string.is_using);
            }else if(item.pendantStatus == 2){
                helper.setVisible(R.id.tv_tips, true);
                helper.setText(R.id.tv_tips, R.string.has_buied);
            }else {
                helper.setVisible(R.id.tv_tips, false);
            }

        }

    }

    public String getMoreLabel() {
        return moreLabel;
    }
}
