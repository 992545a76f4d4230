/*
 * Lists SendGroupIMBean items with their text and preview, delete and send-to-selected buttons,
 * whose taps go to the adapter's child click listener. checkStatus chooses the row style: 1 shows
 * the status icon and greys all three buttons, and any other value hides the icon and colours the
 * buttons main red.
 */
package com.melvovia.siyue.ui.mine.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.SendGroupIMBean;

import java.util.List;

public class GroupIMAdapter extends BaseQuickAdapter<SendGroupIMBean, BaseViewHolder> {

    public GroupIMAdapter(@Nullable List<SendGroupIMBean> data) {
        super(R.layout.item_group_im, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SendGroupIMBean item) {

        //contentText tv_del  iv_status   tv_preview   tv_send_to_sel
        helper.setText(R.id.tv_content, item.contentText)
                .addOnClickListener(R.id.tv_preview)
                .addOnClickListener(R.id.tv_del)
                .addOnClickListener(R.id.tv_send_to_sel);
        // Both branches set the icon and all three colours because rows are recycled; the buttons
        // stay clickable in either state, and only their colour differs.
        if (item.checkStatus == 1) {
            helper.setVisible(R.id.iv_status, true)
                    .setTextColor(R.id.tv_preview, mContext.getResources().getColor(R.color.grey_text_d3))
                    .setTextColor(R.id.tv_del, mContext.getResources().getColor(R.color.grey_text_d3))
                    .setTextColor(R.id.tv_send_to_sel, mContext.getResources().getColor(R.color.grey_text_d3));
        } else {
            helper.setVisible(R.id.iv_status, false)
                    .setTextColor(R.id.tv_preview, mContext.getResources().getColor(R.color.main_red))
                    .setTextColor(R.id.tv_del, mContext.getResources().getColor(R.color.main_red))
                    .setTextColor(R.id.tv_send_to_sel, mContext.getResources().getColor(R.color.main_red));
        }
    }
}
