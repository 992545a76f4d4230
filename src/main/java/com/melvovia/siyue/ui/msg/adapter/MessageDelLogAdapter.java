/*
 * Renders call log rows in item_call_recode for a selection mode. Each row shows the other
 * person's avatar with pendant, name, age and sex, the call time, a checkbox that mirrors
 * item.isSelected, and a status icon and text chosen from the status string. Unlike
 * MessageLogAdapter, the checkbox is made visible on every bind, and the cancel, reject and start
 * icons do not vary with the call type.
 */
package com.melvovia.siyue.ui.msg.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.MessageLogBean;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

public class MessageDelLogAdapter extends BaseQuickAdapter<MessageLogBean.DataBean, BaseViewHolder> {

    public MessageDelLogAdapter(List<MessageLogBean.DataBean> dataList) {
        super(R.layout.item_call_recode, dataList);
    }

    @Override
    public void convert(BaseViewHolder holder, MessageLogBean.DataBean item) {
        PhotoWithPendantView photo = holder.getView(R.id.item_iv_header);
        MessageLogBean.CustomerDto customer = item.customerCommonViewDto;
        // When customerCommonViewDto is null, the avatar, name, age and sex views are not set in
        // this call, so they keep what the holder last showed.
        if (customer != null) {
            String thumbImageUrl = customer.photo;
            // Falls back to customerId when the nickname is null or empty.
            String name = TextUtils.isEmpty(customer.nickName) ? customer.customerId : customer.nickName;
            ImageLoader.loadCircleWithError(mContext, ImageUrlHelper.toUrl200(thumbImageUrl),
                    R.drawable.ic_boy, photo.getIvPhoto());

            photo.setPhotoPendant(customer.vipPhotoPendantUrl);

            holder.setText(R.id.tv_call_name, name);
            holder.setText(R.id.tv_age, customer.age + "");
            holder.setImageResource(R.id.iv_sex, "1".equals(customer.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                    .setBackgroundRes(R.id.layout_age_sex, "1".equals(customer.sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
        }
        // The checkbox state is read from item.isSelected on each bind, so toggling a row means
        // changing that flag and refreshing the row.
        holder.setVisible(R.id.cbx_sel, true).setChecked(R.id.cbx_sel, item.isSelected);
        holder.setText(R.id.tv_time, item.createTime);
        String status = item.status;
        if ("over".equals(status)) {
            String callDuration = item.callDuration;
            // Stays 0 when callDuration is null or not an integer, so such a call shows 00:00:00.
            int time = 0;
            try {
                time = Integer.parseInt(callDuration);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Splits the seconds into hours, minutes and seconds; for example, 3725 gives 5
            // seconds, 2 minutes and 1 hour, shown as 01:02:05.
            int second = time % 60;  //秒
            int minute = time % 3600 / 60; //分
            int hour = time / 3600; //时
            String timeFormat = String.format("%02d:%02d:%02d", hour, minute, second);
            holder.setText(R.id.tv_call_status, timeFormat);
            // Type "1" picks the incoming icon and any other value picks the outgoing one.
            holder.setImageResource(R.id.iv_status, "1".equals(item.type) ? R.drawable.ic_call_in_over : R.drawable.ic_call_out_over);
            holder.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.normal_txt_black));
        } else if ("cancel".equals(status)) {
            // Status values other than the four handled here leave the status icon and text
            // untouched.
            holder.setImageResource(R.id.iv_status, R.drawable.ic_call_in_cancel);
            holder.setText(R.id.tv_call_status, R.string.tx_target_cancel);
            holder.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.normal_txt_black));
        } else if ("reject".equals(status)) {
            holder.setImageResource(R.id.iv_status, R.drawable.ic_call_in_reject);
            holder.setText(R.id.tv_call_status, R.string.tx_reject);
            holder.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.colorAccent));
        } else if ("start".equals(status)) {
            holder.setImageResource(R.id.iv_status, R.drawable.ic_call_in_cancel);
            holder.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.colorAccent));
            holder.setText(R.id.tv_call_status, R.string.tx_not_accept);
        }
    }


}
