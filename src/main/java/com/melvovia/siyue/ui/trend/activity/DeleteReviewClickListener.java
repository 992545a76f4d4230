/*
 * Deletes one review when a dialog button is clicked. It dismisses the dialog, sends a delete
 * request for the entity's reviewId through the activity's apiService, and passes the result to
 * DeleteReviewSubscriber, which uses the adapter, position and activity stored here.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.content.DialogInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.module.bean.DynamicReviewsEntity;

import app.share.rx.RxSchedulers;

public class DeleteReviewClickListener implements DialogInterface.OnClickListener {

    public final DynamicReviewsEntity entity;
    public final BaseQuickAdapter adapter;
    public final int position;
    public final TrendDetailActivity trendDetailActivity;

    public DeleteReviewClickListener(TrendDetailActivity skinActivity, DynamicReviewsEntity entity, BaseQuickAdapter adapter, int position) {
        this.trendDetailActivity = skinActivity;
        this.entity = entity;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The subscription goes through the activity's addDisposable, so it belongs to that
        // activity. The which argument is never read, so every button this listener is attached to
        // deletes the review.
        trendDetailActivity.addDisposable(trendDetailActivity.apiService.deleteDynamicReview(entity.reviewId)
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new DeleteReviewSubscriber(this,trendDetailActivity.activity)));
    }
}
