/*
 * Base activity without a presenter. onCreate sets the layout, binds views, calls initWidget,
 * reads the preferences helper, then runs initData, initTitle and initListener in that order. It
 * shares the component-building and reusable loading-dialog logic of the presenter-based base and
 * reports pause and resume to Umeng analytics.
 */
package com.melvovia.siyue.ui.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.umeng.analytics.MobclickAgent;

import app.base.ui.dialog.CustomDialog2;
import app.di.component.ActivityComponent;
import app.di.component.ActivityComponentImpl;
import app.di.module.ActivityModule;
import app.share.DensityUtils;
import app.share.SpHelper;

/**
 * @功能页面，Activity基类（不附带MVP）
 */
public abstract class SimpleActivity extends SkinActivity {
    public Activity activity;
    private Unbinder unbinder;
    public SpHelper userInfo;

    public ActivityComponent createComponent() {
        return ActivityComponentImpl.builder()
                .appComponent(MsApplication.getAppComponent())
                .activityModule(createModule())
                .build();
    }
    public ActivityModule createModule() {
        return new ActivityModule(this);
    }
    private CustomDialog2 loadingDialog;
    public void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
    /**
     * Read only in initTitle, so setStatusBarEnabled(false) takes effect only if it is called
     * before onCreate reaches initTitle, for example inside initWidget or initData.
     */
    private boolean statusBarEnabled = true;
    public void setStatusBarEnabled(boolean enabled) {
        statusBarEnabled = enabled;
    }

    public void showLoading() {
        showLoadingCancelable(true);
    }

    public void showLoadingCancelable(boolean cancelable) {
        // The first call creates and shows the dialog; later calls reuse it and only update its
        // cancelable flag.
        if (loadingDialog == null) {
            loadingDialog = new CustomDialog2.Builder(this).setSize(-2, -2).setViewLayout(R.layout.dialog_base_loading).setCancelable(cancelable).show();
        }else {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initWidget();
        // userInfo is assigned after initWidget, so initWidget still sees null while initData and
        // later hooks can use it.
        userInfo = MsApplication.getPreferences();
        initData();
        // initTitle runs after initData, so a status bar choice made while loading data is
        // honoured.
        initTitle();
        initListener();
    }
    public abstract int getLayoutId();

    public void initTitle() {
        if (statusBarEnabled) {
            DensityUtils.setStatusBar(this, true);
        }
    }

    public void initWidget() { }

    public abstract void initData();

    public void initListener() { }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left over a closing window.
        dismissLoading();
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
