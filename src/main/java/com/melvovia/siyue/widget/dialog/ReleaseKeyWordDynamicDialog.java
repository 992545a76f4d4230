/*
 * Shows a dialog that offers three ways to publish a dynamic post with a preset keyword: normal,
 * audio and topic. Builder collects the keyword, cancelability and whether the topic option is
 * visible; create then inflates the layout and binds its views into the builder's fields. A click
 * on an option first checks two customer-info fields on the application. If the check passes, it
 * asks the server whether that type may be posted, dismisses the dialog, and opens the matching
 * activity on a zero result code. mDialog is assigned only in create, so onViewClicked depends on
 * create or show having run.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.trend.activity.AudioRecordActivity;
import com.melvovia.siyue.ui.trend.activity.ChooseTopicActivity;
import com.melvovia.siyue.ui.trend.activity.ReleaseTrendActivity;

import app.data.remote.observer.HttpObserver;
import app.base.secure.ToastUtils;
import app.share.DialogUtils;
import app.share.rx.RxSchedulers;

public class ReleaseKeyWordDynamicDialog extends Dialog {

    public ReleaseKeyWordDynamicDialog(Context context) {
        super(context);
    }

    public ReleaseKeyWordDynamicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        /**
         * Defaults to true, so the dialog can be cancelled unless setCancelable(false) is called
         * before create.
         */
        private boolean cancelable = true;
        private String keyWord;
        private boolean showTopic;
        /**
         * Assigned by create and used by the click handlers to dismiss; each create replaces it,
         * so the handlers act on the most recently built dialog.
         */
        private ReleaseKeyWordDynamicDialog mDialog;
        /**
         * A SkinActivity rather than a plain Context because dynamicSaveAble needs its
         * addDisposable and apiService.
         */
        private SkinActivity context;

        /**
         * Filled by ButterKnife.bind in initView and null until then, so the setVisibility call
         * there must come after the bind.
         */
        @BindView(R.id.iv_topic_dynamic)
        public ImageView mIvTopicDynamic;
        @BindView(R.id.iv_audio_dynamic)
        public ImageView mIvAudioDynamic;
        @BindView(R.id.iv_normal_dynamic)
        public ImageView mIvNormalDynamic;

        public Builder(SkinActivity context) {
            this.context = context;
        }

        public Builder setContent(String field) {
            this.keyWord = field;
            return this;
        }

        public Builder setShowTopic(boolean showTopic) {
            this.showTopic = showTopic;
            return this;
        }

        public Builder setCancelable(boolean isNeedCancel) {
            this.cancelable = isNeedCancel;
            return this;
        }

        private void initView(final LayoutInflater inflater, final ReleaseKeyWordDynamicDialog mDialog) {
            View dialogView = inflater.inflate(R.layout.dialog_keyword_release, null);
            mDialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(dialogView);
            // Binding assigns the three image fields and routes clicks on those views and on the
            // container to onViewClicked.
            ButterKnife.bind(this, dialogView);
            // GONE removes the topic option from the layout, so with showTopic false only the
            // normal and audio options remain.
            mIvTopicDynamic.setVisibility(showTopic ? View.VISIBLE : View.GONE);
        }

        public ReleaseKeyWordDynamicDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The R.style.Dialog theme is applied when the dialog is constructed, before any view
            // is added.
            mDialog = new ReleaseKeyWordDynamicDialog(context, R.style.Dialog);
            initView(inflater, mDialog);
            return mDialog;
        }

        /**
         * Calls create and then shows the result, returning the dialog so the caller can dismiss
         * it later.
         */
        public ReleaseKeyWordDynamicDialog show() {
            ReleaseKeyWordDynamicDialog mDialog = create();
            mDialog.show();
            return mDialog;
        }

        @OnClick({R.id.iv_normal_dynamic, R.id.iv_audio_dynamic, R.id.iv_topic_dynamic, R.id.layout_container})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_normal_dynamic:
                    // The check passes when either certification or sex on the cached customer
                    // info equals "1"; for example, sex "1" alone is enough. Calling equals on the
                    // literal means a null field simply fails the check.
                    if ("1".equals(MsApplication.customerInfo.certification) || "1".equals(MsApplication.customerInfo.sex)) {
                        dynamicSaveAble(1, keyWord);
                        // The dialog is dismissed while the request is still pending; the response
                        // is handled through the activity's subscription, not through the dialog.
                        mDialog.dismiss();
                    } else {
                        // When the check fails, a tip dialog is shown; its button closes both the
                        // tip and this dialog.
                        DialogUtils.showTipDialog(context, context.getString(R.string.tx_not_auth_dynamic), context.getString(R.string.hao_de), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mDialog.dismiss();
                            }
                        });
                    }
                    break;
                case R.id.iv_audio_dynamic:
                    if ("1".equals(MsApplication.customerInfo.certification) || "1".equals(MsApplication.customerInfo.sex)) {
                        // Same check as the normal option, but type 2 leads to audio recording.
                        dynamicSaveAble(2, keyWord);
                        mDialog.dismiss();
                    } else {
                        DialogUtils.showTipDialog(context, context.getString(R.string.tx_not_auth_dynamic), context.getString(R.string.hao_de), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mDialog.dismiss();
                            }
                        });
                    }
                    break;
                case R.id.iv_topic_dynamic:
                    if ("1".equals(MsApplication.customerInfo.certification) || "1".equals(MsApplication.customerInfo.sex)) {
                        // Same check again; type 3 leads to topic selection.
                        dynamicSaveAble(3, keyWord);
                        mDialog.dismiss();
                    } else {
                        DialogUtils.showTipDialog(context, context.getString(R.string.tx_not_auth_dynamic), context.getString(R.string.hao_de), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mDialog.dismiss();
                            }
                        });
                    }
                    break;
                // A tap on the container closes the dialog without sending any request.
                case R.id.layout_container:
                    mDialog.dismiss();
                    break;
            }
        }

        // type: 1 normal dynamic, 2 audio dynamic, 3 topic dynamic
        private void dynamicSaveAble(final int type, final String content) {
            // The subscription is passed to the activity's addDisposable rather than kept by the
            // dialog, and applySchedulers sets the threads for the call and its result.
            context.addDisposable(context.apiService.checkDynamicSaveable(type)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new HttpObserver<HttpResponse<Object>>() {
                        @Override
                        public void onNext(HttpResponse<Object> value) {
                            // On code 0 the type selects the screen: 1 opens ReleaseTrendActivity
                            // with the keyword, 2 opens AudioRecordActivity with the keyword, and
                            // 3 opens ChooseTopicActivity.
                            if (value.getCode() == 0) {
                                switch (type) {
                                    case 1:
                                        ReleaseTrendActivity.start(context, content);
                                        break;
                                    case 3:
                                        // The topic path passes no keyword, so content goes unused
                                        // for type 3.
                                        Intent intent = new Intent(context, ChooseTopicActivity.class);
                                        context.startActivity(intent);
                                        break;
                                    case 2:
                                        AudioRecordActivity.start(context, content);
                                        break;
                                }
                            } else if (value.getCode() != 10030) {
                                ToastUtils.showToast(value.getMessage());
                            }
                        }
                    }));
        }
    }
}
