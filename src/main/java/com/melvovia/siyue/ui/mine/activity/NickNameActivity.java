/*
 * Edits the user's own nickname, capped at ten characters, and hands the trimmed text back as
 * "nickname" with RESULT_OK without saving it here. initData picks the starting text: in audio
 * mode from the "name" extra, with tips shown only when isBozhu is set. Otherwise it comes from
 * MsApplication.customerInfo.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.CustomerInfoBean;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.widget.EditTextWithDel;

import app.share.LogUtils;
import app.base.secure.ToastUtils;

public class NickNameActivity extends SimpleActivity {

    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.nick_name_edt)
    public EditTextWithDel mNickNameEdt;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.tv_name_tips)
    public TextView mTvNickNameTips;

    public static final String TAG16 = "NickNameActivity";
    private String pendingName;
    private static final int maxLength = 10;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > maxLength) {
                mNickNameEdt.setText("10/10");
                ToastUtils.show("您的输入超过了字数限制");
                // Keeps only the first ten characters and puts the cursor after them.
                pendingName = s.toString().substring(0, maxLength);
                mNickNameEdt.setText(pendingName);
                mNickNameEdt.setSelection(maxLength);
            }
        }
    };

    @Override
    public void initListener() {


    }

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.nickname));
        mTvRight.setText(getString(R.string.save));
        boolean isAudio = getIntent().getBooleanExtra("isAudio", false);
        String name;
        name = getIntent().getStringExtra("name");
        if (isAudio) {
            boolean isBozhu = getIntent().getBooleanExtra("isBozhu", false);
            // When not isBozhu, the tips line is blank.
            mTvNickNameTips.setText(isBozhu ? getString(R.string.audio_nickname_tips) : "");
        } else {
            CustomerInfoBean customerInfoBean = MsApplication.customerInfo;
            if (customerInfoBean != null) {
                name = customerInfoBean.nickNameNew;
                mTvNickNameTips.setText(customerInfoBean.nicknameCopyWriting);
            } else {
                // With no customer info, the field is left empty, since empty names are skipped
                // below.
                name = "";
            }
        }
        if (!TextUtils.isEmpty(name)) {
            if(name.length()>maxLength){
                // Example: a stored 12-character name is shown as its first 10 characters, the
                // same limit as maxLength.
                name= name.substring(0,10);
            }
            mNickNameEdt.setText(name);
            mNickNameEdt.setSelection(name.length());
        }
        // Attached only after the initial text is set, so the starting text never triggers the
        // watcher's toast.
        mNickNameEdt.addTextChangedListener(textWatcher);
    }


    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;

            case R.id.tv_right:
                save();
                break;
        }
    }

    private void save() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @OnClick(R.id.tv_right)
    public void onClick() {
        String nickName = mNickNameEdt.getText().toString().trim();
        // Whitespace-only input is trimmed to empty, rejected with a toast, and the screen stays
        // open.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.show("昵称不能为空!");
            return;
        }
        LogUtils.d(TAG16, "nickName = " + nickName);
        Intent intent = new Intent();
        intent.putExtra("nickname", nickName);
        setResult(RESULT_OK, intent);
        NickNameActivity.this.finish();
    }
}
