package com.melvovia.siyue.ui.mine.activity;

import android.content.Intent;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.fragment.AuthSampleFragment;

public class AuthActivity extends SimpleActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    public void initListener() {

    }

    private AuthSampleFragment mSampleFragment;

    @Override
    public void initData() {
        loadRootFragment(R.id.fl_auth_container, mSampleFragment = AuthSampleFragment.newInstance());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //转交给认证示例页处理
        if (mSampleFragment != null) {
            mSampleFragment.onActivityResult(requestCode, resultCode, data);
        }


    }

}
