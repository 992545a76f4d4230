/*
 * Renders each review under a trend as one styled TextView line, either "name: text" or "name 回复
 * other: text". Each name is a ClickableSpan that opens that user's profile, and a remark, when
 * present, replaces the nickname. A review with reviewType 2 shows no text; instead the voice
 * container appears with its duration, and the text view shrinks to wrap its content. Tapping the
 * text or its surrounding layout opens the trend detail for the review's dynamicId.
 */
package com.melvovia.siyue.ui.trend.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.DynamicsEntity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.trend.activity.TrendDetailActivity;
import com.melvovia.siyue.util.SpanUtils;

import java.util.List;

public class TrendItemDiscussAdapter extends BaseQuickAdapter<DynamicsEntity.DynamicReviewsEntity, BaseViewHolder> {

    public TrendItemDiscussAdapter(int layoutResId, @Nullable List<DynamicsEntity.DynamicReviewsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, DynamicsEntity.DynamicReviewsEntity item) {
        TextView tvDiscuss = holder.getView(R.id.item_trend_discuss_tv);
        LinearLayout vDiscuss = holder.getView(R.id.layout_discuss);
        // LinkMovementMethod is required for the ClickableSpans to receive taps; the transparent
        // highlight keeps a pressed span from being painted with a background.
        tvDiscuss.setGravity(Gravity.CENTER_VERTICAL);
        tvDiscuss.setMovementMethod(LinkMovementMethod.getInstance());
        tvDiscuss.setHighlightColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        // Opens the reviewer's profile; removing the underline keeps the name looking like plain
        // colored text.
        ClickableSpan nickspan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CustomerInfoActivity.start(mContext, item.customerInfo.customerId + "", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 解除掉字体下划线
                ds.setUnderlineText(false);
            }
        };
        // Opens the profile of the user being replied to; only attached when
        // interactiveCustomerInfo is non-null.
        ClickableSpan nickspan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CustomerInfoActivity.start(mContext, item.interactiveCustomerInfo.customerId + "", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 解除掉字体下划线
                ds.setUnderlineText(false);
            }
        };

        SpannableStringBuilder tv_discuss;
        // Voice reviews (reviewType 2) carry no text, so the line ends with ": " after the name.
        String reviewText = item.reviewType == 2 ? "" : item.reviewText;
        // A null interactiveCustomerInfo marks a top-level review; otherwise it is a reply and
        // both names appear.
        if (item.interactiveCustomerInfo == null) {
            // An empty remark falls back to nickName; the two branches differ only in which string
            // is shown as the clickable name.
            if (TextUtils.isEmpty(item.customerInfo.remark)) {
                tv_discuss = new SpanUtils()
                        .append(item.customerInfo.nickName)
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_discuss_nickname))
                        .setClickSpan(nickspan)
                        .append(": " + reviewText)
                        .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                        .create();
            } else {
                tv_discuss = new SpanUtils()
                        .append(item.customerInfo.remark)
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_discuss_nickname))
                        .setClickSpan(nickspan)
                        .append(": " + reviewText)
                        .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                        .create();
            }
        } else {
            // In replies, each side picks remark over nickName independently, e.g. reviewer remark
            // "A" replying to user with no remark, nickname "B", gives "A 回复 B: text".
            if (TextUtils.isEmpty(item.customerInfo.remark)) {
                tv_discuss = new SpanUtils()
                        .append(item.customerInfo.nickName)
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_discuss_nickname))
                        .setClickSpan(nickspan)
                        .append(" 回复 ")
                        .append(TextUtils.isEmpty(item.interactiveCustomerInfo.remark) ? item.interactiveCustomerInfo.nickName : item.interactiveCustomerInfo.remark)
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_discuss_nickname))
                        .setClickSpan(nickspan2)
                        .append(": " + reviewText)
                        .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                        .create();
            } else {
                tv_discuss = new SpanUtils()
                        .append(item.customerInfo.remark)
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_discuss_nickname))
                        .setClickSpan(nickspan)
                        .append(" 回复 ")
                        .append(TextUtils.isEmpty(item.interactiveCustomerInfo.remark) ? item.interactiveCustomerInfo.nickName : item.interactiveCustomerInfo.remark)
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_discuss_nickname))
                        .setClickSpan(nickspan2)
                        .append(": " + reviewText)
                        .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                        .create();
            }

        }
        // The existing params object is edited in place before setText, which lays the view out
        // with the new width.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvDiscuss.getLayoutParams();
        // For a voice review with reviewVoiceTime 5, trend_rc_right shows 5' and the text view
        // only wraps the names so the voice container fits beside it.
        if (item.reviewType == 2) {//语音评论
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;

            holder.setGone(R.id.fl_voice_conitiner, true)
                    .setText(R.id.trend_rc_right, item.reviewVoiceTime + "\'");
        } else {
            // Text reviews hide the voice container and let the text fill the row's width.
            holder.setGone(R.id.fl_voice_conitiner, false);
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        // Both the text and its container open the trend detail with the dynamicId and a second
        // argument of 1.
        tvDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TrendDetailActivity.launchTrendDetail(mContext, item.dynamicId, 1);
            }
        });
        vDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TrendDetailActivity.launchTrendDetail(mContext, item.dynamicId, 1);
            }
        });
        tvDiscuss.setText(tv_discuss);


    }

}
