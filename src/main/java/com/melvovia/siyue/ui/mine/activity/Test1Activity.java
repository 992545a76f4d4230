/*
 * Holds a reusable Rx transformer that unwraps HttpResponse envelopes into their data, plus a
 * screen whose button starts HkWallService and whose return icon closes it. In transformResponse,
 * each response is flat-mapped: a code of 0 becomes a ServerException, null data ends the stream
 * without emitting anything, and any other data is passed on through RxSchedulers.createData. Any
 * error from the flatMap stage is handed to ErrorResumeFunction.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.http.exception.ServerException;
import com.melvovia.siyue.service.HkWallService;
import com.melvovia.siyue.ui.base.SimpleActivity;

import app.common.core.data.remote.rx.ErrorResumeFunction;
import app.share.rx.RxSchedulers;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Function;

import io.reactivex.internal.subscriptions.EmptySubscription;

import org.reactivestreams.Subscriber;

public class Test1Activity extends SimpleActivity {

    /**
     * The type is generic per call site, so a caller composes transformResponse() on a
     * Flowable<HttpResponse<T>> to get a Flowable<T>.
     */
    public static <T> FlowableTransformer<HttpResponse<T>, T> transformResponse() {
        return new FlowableTransformer<HttpResponse<T>, T>() {
            @Override
            public Flowable<T> apply(Flowable<HttpResponse<T>> flowable) {
                return flowable.flatMap(new Function<HttpResponse<T>, Flowable<T>>() {
                    @Override
                    public Flowable<T> apply(HttpResponse<T> httpResponse) {
                        if (httpResponse.getCode() == 0) {
                            // Throwing inside flatMap's function becomes an onError signal, which
                            // then reaches ErrorResumeFunction below. The code, message and data
                            // are kept on the exception.
                            throw new ServerException(httpResponse.getCode(), httpResponse.getMessage(), httpResponse.getData());
                        }
                        if (httpResponse.getData() == null) {
                            // 数据为空时不发出数据，直接结束
                            return new Flowable<T>() {
                                @Override
                                public void subscribeActual( Subscriber<? super T> subscriber) {
                                    // Reactive Streams requires onSubscribe before onComplete.
                                    // EmptySubscription ignores requests, since nothing will ever
                                    // be emitted.
                                    subscriber.onSubscribe(EmptySubscription.INSTANCE);
                                    subscriber.onComplete();
                                }
                            };
                        }
                        return RxSchedulers.createData(httpResponse.getData());
                    }
                }).onErrorResumeNext(new ErrorResumeFunction());
            }
        };
    }

    @BindView(R.id.tv_1)
    public TextView mTv1;

    @BindView(R.id.tv_2)
    public TextView mTv2;

    @BindView(R.id.tv_3)
    public TextView mTv3;


    @BindView(R.id.tv_4)
    public TextView mTv4;

    @BindView(R.id.tv_5)
    public TextView mTv5;


    @Override
    public int getLayoutId() {
        return R.layout.activity_test_1;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connects the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.iv_return, R.id.btn_1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_1:
                Intent intent = new Intent(getApplicationContext(), HkWallService.class);
                getApplicationContext().startService(intent);
                break;
            case R.id.iv_return:
                finish();
                break;
            default:
                break;
        }
    }
}
