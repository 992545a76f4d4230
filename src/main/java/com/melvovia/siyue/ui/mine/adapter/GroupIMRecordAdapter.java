/*
 * Shows each RecordListBean.GroupIMBean as a count line with the target number highlighted, plus
 * the send time and the content text, with the count and time filled into string resource
 * templates by String.format.
 */
package com.melvovia.siyue.ui.mine.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.RecordListBean;

import java.util.List;

public class GroupIMRecordAdapter extends BaseQuickAdapter<RecordListBean.GroupIMBean, BaseViewHolder> {

    public GroupIMRecordAdapter(Context context, @Nullable List<RecordListBean.GroupIMBean> data) {
        super(R.layout.item_group_im_record, data);
        // Stores the context in the inherited field that convert reads for strings and colours.
        mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, RecordListBean.GroupIMBean item) {

        //tv_send_cnt     tv_time     tv_content
        String targetNum = item.sendTargetNum;
        String template = mContext.getResources().getString(R.string.tx_send_x_cnt);
        String sendCnt = String.format(template,targetNum);
        SpannableString styledText = new SpannableString(sendCnt);
        // The red span starts at the first occurrence of targetNum in the formatted text and ends
        // one character before the end, so the last character stays uncoloured; for "abc12d" with
        // "12" it covers indices 3 and 4.
        styledText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_red)),
                sendCnt.indexOf(targetNum), sendCnt.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvCnt = helper.getView(R.id.tv_send_cnt);
        tvCnt.setText(styledText);
        helper.setText(R.id.tv_time, String.format(mContext.getString(R.string.tx_send_time), item.sendTime))
                .setText(R.id.tv_content, item.contentText);
    }
}
