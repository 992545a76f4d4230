/*
 * Binds each received-gift row: the giver's round avatar, the gift name, a sentence naming the
 * giver, the gift and its price, and the time the gift was sent.
 */
package com.melvovia.siyue.ui.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.module.ReceiveGiftBeanWrap;

import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecGiftAdapter extends BaseQuickAdapter<ReceiveGiftBeanWrap.ReceiveGiftBean, BaseViewHolder> {

    public RecGiftAdapter(List<ReceiveGiftBeanWrap.ReceiveGiftBean> receiveGiftList) {
        super(R.layout.item_receive_gift, receiveGiftList);
    }

    @Override
    public void convert(BaseViewHolder helper, ReceiveGiftBeanWrap.ReceiveGiftBean item) {
        ImageView imageView = helper.getView(R.id.item_gift_iv);
        String photo = item.payCustomerPhoto;
        // The giver's ID is shown instead when the name is null or empty.
        String bindValue = TextUtils.isEmpty(item.payCustomerName)? item.payCustomerId: item.payCustomerName;
        ImageLoader.loadCircleWithError(mContext, ImageUrlHelper.toUrl480(photo), R.drawable.ic_boy, imageView);

        // tx_gift_rec_tips
        helper.setText(R.id.item_gift_name, String.format(mContext.getString(R.string.tx_gift_rec_tips),
                item.giftName))
             .setText(R.id.item_gift_content, String.format(mContext.getString(R.string.tx_gift_rec_pay_tips),
                     bindValue,
                     item.giftName, item.giftPrice))
        ;

        // createTime is read as epoch milliseconds and formatted in the device's time zone; a null
        // or non-numeric value throws NumberFormatException, which is caught, so the time text
        // stays empty.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "";
        try{
            dateStr = sdf.format(new Date(Long.parseLong(item.createTime)));
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
        }

        helper.setText(R.id.item_gift_time, dateStr);

    }
}
