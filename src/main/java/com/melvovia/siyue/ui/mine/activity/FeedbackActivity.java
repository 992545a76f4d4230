/*
 * Lets the user type feedback and submit it. initData sets the title and wires a watcher that
 * keeps the remaining-characters label at 500 minus the current text length. The submit button
 * sends the trimmed text only when it has at least 10 characters, and a successful response opens
 * a tip dialog whose button closes the screen; the return button closes it directly. Each submit
 * that passes the length check also starts VideoLogServer with fixed extras.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.CustomerFeedbackDto;
import com.melvovia.siyue.module.bean.FeedBackBean;
import com.melvovia.siyue.service.VideoLogServer;
import com.melvovia.siyue.ui.base.SimpleActivity;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

/**
 * @describe 意见反馈
 */
public class FeedbackActivity extends SimpleActivity {


    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_input_limit)
    public TextView mTvInputLimit;
    @BindView(R.id.edt_input)
    public EditText mEdtInput;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.tx_feed_back);
        // Shows the full allowance of 500 before any typing; the watcher below recomputes the
        // label from the same format string.
        mTvInputLimit.setText(String.format(getString(R.string.tx_can_input_limit), 500));

        mEdtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Counts the raw, untrimmed text, so spaces use up the allowance too; 12 typed
                // characters show 488.
                mTvInputLimit.setText(String.format(getString(R.string.tx_can_input_limit), 500 - content.length()));
            }
        });
    }

    @OnClick({R.id.iv_return, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_submit:
                submitFeedback();
                break;
            default:
                break;
        }
    }

    private void submitFeedback() {
        String content = mEdtInput.getText().toString().trim();
        // The check uses the trimmed text, so 12 characters with 3 spaces at the ends count as 9
        // and get the toast instead of a request.
        if (content.length() >= 10) {
            addDisposable(apiService.sendFeedback(new CustomerFeedbackDto(content))
                    .compose(RxSchedulers.ioMain())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<FeedBackBean>(activity) {
                        @Override
                        public void onNext(FeedBackBean feedBackBean) {
                            showInputSuccessTip();
                        }
                    }));
            // The service is started right after the request is queued, not in onNext, so it runs
            // whether or not the upload succeeds.
            Intent intent = new Intent(activity, VideoLogServer.class);
            intent.putExtra("type", "1");
            intent.putExtra("sendId", "0");//发送人
            intent.putExtra("targetId", "1");//接受人
            startService(intent);
        } else {
            ToastUtils.showShort("请至少输入10个字。");
        }
    }

    private void showInputSuccessTip() {
        DialogUtils.showTipDialog(activity, "我们已收到你的意见反馈，你的宝贵意见我们会告知相关的工作人员，这里是留言箱无法回复你哦，感谢你的支持。", "确定", (dialog, which) -> {
            // The dialog's button ends the activity, so the screen closes only after the user
            // acknowledges the tip.
            finish();
        });
    }
}
