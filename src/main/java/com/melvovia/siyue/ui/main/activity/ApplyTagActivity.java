/*
 * Shows a tag-application screen whose record image and apply control ask for camera and
 * microphone permission, then open video recording. Permission results arrive through an RxJava
 * subscription that is handed to the base class.
 */
package com.melvovia.siyue.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.video.activity.VideoRecordActivity;

import app.base.secure.ToastUtils;
import app.permission.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ApplyTagActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    public
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    public
    TextView mTvRight;
    @BindView(R.id.iv_start_record)
    public
    ImageView mIvStartRecord;
    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_tag;
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.apply_tag);

    }

    /**
     * The record image and apply_tag share one path, and the back arrow just finishes the screen.
     */
    @OnClick({R.id.iv_return, R.id.iv_start_record,R.id.apply_tag,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_start_record:
            case R.id.apply_tag:
                requestCameraPermission();
        }
    }

    /**
     * Requests camera and audio together. On true it opens VideoRecordActivity and finishes this
     * screen, so going back skips it. On false it shows a toast and stays here.
     */
    private void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        Disposable subscribe = rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    Intent intent = new Intent(activity, VideoRecordActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show("\u6743\u9650\u83b7\u53d6\u5931\u8d25!");
                }
            }
        });
        // Keeps the subscription through the inherited addDisposable rather than dropping it.
        addDisposable(subscribe);
    }
}
