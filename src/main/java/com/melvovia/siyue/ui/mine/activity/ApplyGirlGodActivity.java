/*
 * Plays a dotted "evaluating" text animation, then shows the outcome of a goddess application
 * chosen by the "status" int extra. A Handler drives it through six message codes: each sets the
 * label with one more dot and, except the last, posts the next code 300 ms later, so the last step
 * runs about 1.8 s after initData. On the final step, status 1 offers a confirm dialog whose yes
 * button calls confirmApplyGoddess, status 2 shows a failure message, and any other value only
 * leaves the label in place. onDestroy clears pending messages so the chain stops with the screen.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.ui.base.SimpleActivity;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifImageView;

public class ApplyGirlGodActivity extends SimpleActivity {
    /**
     * Created in initData and set to null in onDestroy; the handler posts its follow-up messages
     * through this field.
     */
    private EvaluateHandler mHandler;
    /**
     * Text for the result dialog, set on the last animation step.
     */
    private String mResultMessage;
    @BindView(R.id.iv_title)
    public ImageView mIvTitle;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.tv_apply_god)
    public TextView mTvApplyGod;
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.iv_top1_bg)
    public GifImageView mIvTop1Bg;
    @BindView(R.id.rl_layout)
    public RelativeLayout mRlLayout;
    @BindView(R.id.tv_right)
    public TextView mTvRight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_girl_god;
    }

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.tx_mine_girl_god));
        // A Handler built without a Looper argument binds to the thread that creates it, here the
        // main thread, so handleMessage can touch views.
        mHandler = new EvaluateHandler(activity);
        // The first step is delayed, so mStatus, which is read on the next line, is set before any
        // step uses it.
        mHandler.sendEmptyMessageDelayed(MSG_DOTS_0, 300);
        // Defaults to 0, which matches neither case on the final step, so no dialog appears.
        mStatus = getIntent().getIntExtra("status", 0);
    }

    private int mStatus;

    @OnClick(R.id.iv_return)
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all six codes stops the chain. Without this, a pending step could run after
        // destroy and post again through mHandler.
        mHandler.removeMessages(MSG_DOTS_0);
        mHandler.removeMessages(MSG_DOTS_1);
        mHandler.removeMessages(MSG_DOTS_2);
        mHandler.removeMessages(MSG_DOTS_3);
        mHandler.removeMessages(MSG_DOTS_4);
        mHandler.removeMessages(MSG_DOTS_5);
        mHandler = null;
    }

    /**
     * Keeps only a weak reference to the context, while the steps use the outer activity's fields
     * and mHandler directly.
     */
    public class EvaluateHandler extends Handler {
        public WeakReference<Context> contextRef;

        public EvaluateHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Step n shows n+1 dots and schedules step n+1 after 300 ms; for example, MSG_DOTS_2
            // shows three dots and posts MSG_DOTS_3.
            switch (msg.what) {
                case MSG_DOTS_0:
                    mTvApplyGod.setText("女神申请评估中.");
                    mHandler.sendEmptyMessageDelayed(MSG_DOTS_1, 300);
                    break;
                case MSG_DOTS_1:
                    mTvApplyGod.setText("女神申请评估中..");
                    mHandler.sendEmptyMessageDelayed(MSG_DOTS_2, 300);
                    break;
                case MSG_DOTS_2:
                    mTvApplyGod.setText("女神申请评估中...");
                    mHandler.sendEmptyMessageDelayed(MSG_DOTS_3, 300);
                    break;
                case MSG_DOTS_3:
                    mTvApplyGod.setText("女神申请评估中....");
                    mHandler.sendEmptyMessageDelayed(MSG_DOTS_4, 300);
                    break;
                case MSG_DOTS_4:
                    mTvApplyGod.setText("女神申请评估中.....");
                    mHandler.sendEmptyMessageDelayed(MSG_DOTS_5, 300);
                    break;
                case MSG_DOTS_5:
                    mTvApplyGod.setText("女神申请评估中......");
                    // The outcome depends on the status extra; there is no default branch.
                    switch (mStatus) {
                        case 1:
                            mResultMessage = getString(R.string.apply_god_success);
                            // "No" closes the dialog and the screen, while "yes" leaves the dialog
                            // open until the request's onNext arrives.
                            DialogUtils.showConfirmDialog(activity,
                                    mResultMessage,
                                    getString(R.string.no), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    },
                                    getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int which) {
                                            // The request is tracked by addDisposable. When a
                                            // response arrives, its message is shown as a toast,
                                            // then the dialog and the screen close.
                                            addDisposable(apiService.confirmApplyGoddess().compose(RxSchedulers.ioToMain()).subscribeWith(new HttpObserver<HttpResponse>(activity) {
                                                @Override
                                                public void onNext(HttpResponse baseResponse) {
                                                    ToastUtils.showToast(baseResponse.getMessage());
                                                    dialog.dismiss();
                                                    finish();
                                                }

                                            }));
                                        }
                                    });

                            break;
                        case 2:
                            mResultMessage = getString(R.string.apply_god_failed);
                            // Single-button dialog; OK closes it and finishes the screen.
                            DialogUtils.showMessageDialog(activity,
                                    mResultMessage,
                                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                            break;
                    }
                    break;
            }
        }

    }

    /**
     * Message codes for the six animation steps, in order.
     */
    private static final int MSG_DOTS_0 = 1000;
    private static final int MSG_DOTS_1 = 1001;
    private static final int MSG_DOTS_2 = 1002;
    private static final int MSG_DOTS_3 = 1003;
    private static final int MSG_DOTS_4 = 1004;
    private static final int MSG_DOTS_5 = 1005;
}
