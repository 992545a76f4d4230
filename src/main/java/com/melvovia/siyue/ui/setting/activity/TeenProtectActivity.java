/*
 * Entry screen for teen protection. It shows setUIText from MsApplication.juvenileMode when that
 * object is set. Its open button starts the password flow in SettingTeenSecretActivity, and the
 * return icon closes the screen.
 */
package com.melvovia.siyue.ui.setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.ui.base.SimpleActivity;

public class TeenProtectActivity extends SimpleActivity {
    @BindView(R.id.iv_teen)
    public ImageView mIvTeen;
    @BindView(R.id.tv_teen_status)
    public TextView mTvTeenStatus;
    @BindView(R.id.tv_tips)
    public TextView mTvTips;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;


    @Override
    public int getLayoutId() {
        return R.layout.activity_teen_protect;
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.teen_protect);

        // When juvenileMode is null, the tips view keeps the text from its layout.
        if (MsApplication.juvenileMode != null) {
            mTvTips.setText(MsApplication.juvenileMode.setUIText);
        }
    }

    @OnClick({R.id.iv_return, R.id.btn_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_open:
                launchActivity(new Intent(activity, SettingTeenSecretActivity.class));
                break;
        }
    }
}
