/*
 * Handles a successful review deletion: it shows a success toast, removes the row at the
 * listener's stored position, and decrements the activity's detailData.reviewCount before
 * formatting it into the discussion count text.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.content.Context;

import app.data.remote.observer.HttpObserver;
import app.share.StringUtils;
import app.base.secure.ToastUtils;

public class DeleteReviewSubscriber extends HttpObserver<Object> {

    public final DeleteReviewClickListener clickListener;

    public DeleteReviewSubscriber(DeleteReviewClickListener clickListener, Context context) {
        super(context);
        this.clickListener=clickListener;
    }

    @Override
    public void onNext(Object data) {
        ToastUtils.showSuccess("删除评论成功");
        clickListener.adapter.remove(clickListener.position);
        // The pre-decrement writes back into detailData, so 12 becomes 11 before formatting and
        // the next deletion starts from 11.
        String text= StringUtils.formatCount(--clickListener.trendDetailActivity.detailData.reviewCount);
        clickListener.trendDetailActivity.setCountText(clickListener.trendDetailActivity.mItemTrendDiscussNum,text);
    }
}
