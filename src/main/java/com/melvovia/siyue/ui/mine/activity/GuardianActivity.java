/*
 * Shows the guardian list for one customer. The customer id, title and sex come from the launching
 * Intent, and the id is used to build the hosted GuardianFragment. A fixed title replaces the
 * passed one when the id belongs to the signed-in user. The fragment is told to reload shortly
 * after it is attached, and the back icon closes the screen.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.fragment.GuardianFragment;

import app.home.banner.HomeBannerHolder;

/**
 * 守护
 */
public class GuardianActivity extends SimpleActivity {
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.iv_title)
    public ImageView mIvTitle;

    @BindView(R.id.tv_right)
    public TextView mTvRight;
    //是否我的守护
    private int selfFlag;
    private String customerId;
    private int flagK;
    private String title;
    private String sex;

    private GuardianFragment guardianFragment;

    public static final int REQUEST_CODE = 10;
    private HomeBannerHolder guardianPresenter;

    @Override
    public void initData() {

        Intent intent = getIntent();
        customerId = intent.getStringExtra("customerId");
        title = intent.getStringExtra("title");
        sex = intent.getStringExtra("sex");

        mTvTitle.setText(title);

        // Only an exact match with the app-wide customerId sets selfFlag to 1 and swaps in the
        // fixed title; any other id keeps the title from the Intent.
        if (MsApplication.customerId.equals(customerId)) {
            selfFlag = 1;
            mTvTitle.setText("我的守护");
        }

        guardianFragment = GuardianFragment.newInstance(customerId);
        loadRootFragment(R.id.fragment_container, guardianFragment);

        // The reload is posted through the title view 200 ms after loadRootFragment is called, so
        // it runs later on the main thread rather than right after the fragment is handed over.
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                guardianFragment.reload();
            }
        }, 200);
    }


    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guardian;
    }

}
