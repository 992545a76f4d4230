/*
 * Renders each call log row in item_call_recode. A row shows the other person's avatar with
 * pendant, name, age and sex, and the call time. It also shows a status icon and text chosen from
 * the status string, with the call type picking the icon variant. After the status block, the
 * name's colour is set from the person's VIP fields.
 */
package com.melvovia.siyue.ui.msg.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.MessageLogBean;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

public class MessageLogAdapter extends BaseQuickAdapter<MessageLogBean.DataBean, BaseViewHolder> {

    private List<String> selectedIds;

    public MessageLogAdapter(List<MessageLogBean.DataBean> dataList) {
        super(R.layout.item_call_recode, dataList);
    }

    @Override
    public void convert(BaseViewHolder holder, MessageLogBean.DataBean item) {

        PhotoWithPendantView photo = holder.getView(R.id.item_iv_header);
        MessageLogBean.CustomerDto customer = item.customerCommonViewDto;
        // Without customerCommonViewDto the profile views are left as they were, but the name
        // colour step below still runs and applies the default colour.
        if (customer != null) {
            // 头像
            String thumbImageUrl = customer.photo;
            // 昵称
            String name = TextUtils.isEmpty(customer.nickName) ? customer.customerId : customer.nickName;
            // Requests the avatar at the 200 size through ImageUrlHelper and shows ic_boy if
            // loading fails.
            ImageLoader.loadCircleWithError(mContext, ImageUrlHelper.toUrl200(thumbImageUrl),
                    R.drawable.ic_boy, photo.getIvPhoto());

            // 头像框
            photo.setPhotoPendant(customer.vipPhotoPendantUrl);

            holder.setText(R.id.tv_call_name, name);
            holder.setText(R.id.tv_age, customer.age + "");
            // A sex of "1" selects the ic_mine_male icon and the boy age background; any other
            // value, null included, selects the female pair.
            holder.setImageResource(R.id.iv_sex, "1".equals(customer.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                    .setBackgroundRes(R.id.layout_age_sex, "1".equals(customer.sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
        }
        holder.setText(R.id.tv_time, item.createTime);
        String status = item.status;
        if ("over".equals(status)) {
            String callDuration = item.callDuration;
            int time = 0;
            try {
                // A null or non-numeric callDuration throws NumberFormatException, which is caught
                // here, leaving time at 0 so the row shows 00:00:00.
                time = Integer.parseInt(callDuration);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // For example, 3725 seconds gives 5 seconds; 3725 % 3600 = 125 gives 2 minutes; 3725 /
            // 3600 gives 1 hour; the result is 01:02:05. Hours are not capped, so 90000 gives
            // 25:00:00.
            int second = time % 60;  //秒
            int minute = time % 3600 / 60; //分
            int hour = time / 3600; //时
            String timeFormat = String.format("%02d:%02d:%02d", hour, minute, second);
            holder.setText(R.id.tv_call_status, timeFormat);
            holder.setImageResource(R.id.iv_status, "1".equals(item.type) ? R.drawable.ic_call_in_over : R.drawable.ic_call_out_over);
            holder.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.normal_txt_black));
        } else if ("cancel".equals(status)) {
            holder.setText(R.id.tv_call_status, R.string.tx_target_cancel);
            holder.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.normal_txt_black));
            // Type "1" picks the incoming variant of each icon and any other value the outgoing
            // one.
            holder.setImageResource(R.id.iv_status, "1".equals(item.type) ? R.drawable.ic_call_in_cancel : R.drawable.ic_call_out_cancel);
        } else if ("reject".equals(status)) {
            holder.setImageResource(R.id.iv_status, "1".equals(item.type) ? R.drawable.ic_call_in_reject : R.drawable.ic_call_out_reject);
            holder.setText(R.id.tv_call_status, R.string.tx_reject);
            holder.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.colorAccent));
        } else if ("start".equals(status)) {
            // A call still in the "start" state reuses the cancel icons but shows the not-accepted
            // text in the accent colour.
            holder.setImageResource(R.id.iv_status, "1".equals(item.type) ? R.drawable.ic_call_in_cancel : R.drawable.ic_call_out_cancel);
            holder.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.colorAccent));
            holder.setText(R.id.tv_call_status, R.string.tx_not_accept);
        }

        // Both branches restyle the name on every bind, so the name styling from a previously
        // bound row is replaced.
        TextView tvName = holder.getView(R.id.tv_call_name);
        // A vipStatus of "1" hands vipGrade to VipUtils; every other case, including a null
        // customer, uses main_text_black.
        if (item.customerCommonViewDto != null && "1".equals(item.customerCommonViewDto.vipStatus)) {
            VipUtils.setVipNickName(mContext, tvName, item.customerCommonViewDto.vipGrade);
        } else {
            VipUtils.setNameColor(mContext, tvName, R.color.main_text_black);
        }
    }


}
