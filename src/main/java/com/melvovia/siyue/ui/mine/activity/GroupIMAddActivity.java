/*
 * Lets the user write new mass-message content and submit it for review. initData takes an
 * optional hint from the "edt_hint" extra and adds a watcher that shows how many of 120 characters
 * remain. submitContent trims the text, rejects empty input, sends the rest for review, and on
 * code 0 sets RESULT_OK and finishes, so the caller, started with request code 31, reloads its
 * list.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.widget.listener.EdtTextWatcher;

import app.data.remote.observer.HttpObserver;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

/**
 * 新增群发消息 界面
 */
public class GroupIMAddActivity extends SimpleActivity {


    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_input_limit)
    public TextView mTvInputLimit;
    @BindView(R.id.edt_input)
    public EditText mEdtInput;


    @Override
    public int getLayoutId() {
        return R.layout.activity_group_im_add;
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.tx_add_gp_im);
        // The hint is applied only when it is non-empty, so the layout's own hint stays otherwise.
        String hint = getIntent().getStringExtra("edt_hint");
        if (!TextUtils.isEmpty(hint)){
            mEdtInput.setHint(hint);
        }
        //编辑框监听
        mEdtInput.addTextChangedListener(new EdtTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Remaining count is 120 minus the current length; for example, 30 typed
                // characters show 90. The label is refreshed only after an edit.
                mTvInputLimit.setText(String.format(getString(R.string.tx_can_input_limit), (120-input.length())));
            }
        });
    }

    /**
     * 提交文案
     */
    private void submitContent(){
        // Trimming makes input of only whitespace count as empty, and the trimmed text is what
        // gets sent.
        String input = mEdtInput.getText().toString().trim();
        if (TextUtils.isEmpty(input)){
            ToastUtils.show("请输入群发内容!");
            return;
        }
        addDisposable(MsApplication.getAppComponent().getApiService().reviewGroupImContent(input)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<Object>>() {

                    @Override
                    public void onNext(HttpResponse<Object> dataHttpResponse) {
                        if (0 == dataHttpResponse.getCode()){
                            ToastUtils.show(getString(R.string.tx_submit_succ_to_review));
                            // Set only on code 0; any other code keeps the screen open and shows
                            // the server message.
                            setResult(RESULT_OK);
                            finish();
                        }else {
                            ToastUtils.show(dataHttpResponse.getMessage());
                        }
                    }
                }));
    }

    @OnClick({R.id.iv_return, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_submit:
                submitContent();
                break;
        }
    }


}
