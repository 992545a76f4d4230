/*
 * Hosts an AuthSampleFragment in fl_auth_container and passes every activity result on to each
 * fragment held by the support fragment manager.
 */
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

    /**
     * Assigned in initData; the fragment receives results through the loop in onActivityResult.
     */
    private AuthSampleFragment mSampleFragment;

    @Override
    public void initData() {
        loadRootFragment(R.id.fl_auth_container, mSampleFragment = AuthSampleFragment.newInstance());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //转交给认证示例页和上传页处理: both crop from this activity (the upload page's re-crop too)
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Every fragment gets every result whatever its request code, so each fragment has to
            // filter by its own code.
            fragment.onActivityResult(requestCode, resultCode, data);
        }


    }

}
