/*
 * Renders system notice messages from each message's remote extension map. The title falls back to
 * the content text, the body prefers HTML content over plain content, and the detail line and link
 * show unless type is "0". Two times are shown: the message time at the top, and the extension's
 * date below.
 */
package com.melvovia.siyue.ui.msg.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class NIMSystemNoticeAdapter extends BaseQuickAdapter<IMMessage, BaseViewHolder> {

    public NIMSystemNoticeAdapter(@Nullable List<IMMessage> data) {
        super(R.layout.item_system_msg, data);

    }

    @Override
    public void convert(BaseViewHolder helper, IMMessage item) {
        Map<String, Object> remoteExtension = item.getRemoteExtension();
        // Missing keys become empty strings here, so later checks treat absent and empty alike.
        String date = remoteExtension.get("date") == null ? "" : String.valueOf(remoteExtension.get("date"));
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        helper.setText(R.id.tv_top_time, format.format(new Date(item.getTime())));
        Object htmlC = remoteExtension.get("htmlContent");
        String htmlContent = "";
        if (htmlC != null) {
            // Concatenation turns any object stored under htmlContent into its string form.
            htmlContent += htmlC;
        }
        // Content gets two fixed word substitutions before display.
        String content = remoteExtension.get("content") == null ? "" : String.valueOf(remoteExtension.get("content")).replace("花瓣", "心币").replace("花开", "思月");
        String title = remoteExtension.get("title") == null ? "" : String.valueOf(remoteExtension.get("title"));
        // A missing type becomes "null", which is not "0", so the detail line and link are shown.
        String type = String.valueOf(remoteExtension.get("type"));
        if (TextUtils.isEmpty(title)) {
            helper.setText(R.id.tv_title, "" + content);
        } else {
            helper.setText(R.id.tv_title, title);
        }
        TextView tvContent = helper.getView(R.id.tv_content);
        if (!TextUtils.isEmpty(htmlContent)) {
            tvContent.setText(Html.fromHtml(htmlContent));
        } else {
            helper.setText(R.id.tv_content, TextUtils.isEmpty(content) ? "" : content);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        // date is read as epoch milliseconds; an empty date falls back to the current time.
        helper.setText(R.id.tv_time, TextUtils.isEmpty(date) ? sdf.format(new Date()) : sdf.format(new Date(Long.parseLong(date))));
        if ("0".equals(type)) {//type为0,无详情
            helper.setVisible(R.id.view_line, false)
                    .setVisible(R.id.tv_detail, false);
        } else {//type为1，有详情
            helper.setVisible(R.id.view_line, true)
                    .setVisible(R.id.tv_detail, true);
        }

    }

}
