/*
 * Base for screens driven by an injected presenter. onCreate inflates the layout from getLayoutId,
 * binds views, runs initWidget, attaches the presenter and then calls initData2; onDestroy undoes
 * this by dismissing the loading dialog, detaching the presenter and unbinding. createComponent
 * combines the application component with an ActivityModule wrapping this activity. The presenter
 * is attached only if it is already non-null when onCreate reaches that step, so injection through
 * the component has to happen before then.
 */
package com.melvovia.siyue.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.umeng.analytics.MobclickAgent;

import app.base.ui.dialog.CustomDialog2;
import app.di.component.ActivityComponent;
import app.di.component.ActivityComponentImpl;
import app.di.module.ActivityModule;
import app.ui.mvp.MvpPresenter;
import app.ui.mvp.MvpView;

import javax.inject.Inject;

public abstract class BaseActivity<T extends MvpPresenter> extends SkinActivity implements MvpView {
    @Inject
    public T presenter;
    public BaseActivity activity;
    private Unbinder unbinder;

    /**
     * Each call builds a fresh component, so a subclass should inject once and keep the result
     * rather than call this repeatedly.
     */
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
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    public void showLoading2() {
        showLoadingCancelable(true);
    }
    public void showLoadingCancelable(boolean cancelable) {
        // One dialog is created on first use and kept. Later calls only change whether it can be
        // cancelled and show it again, so showLoading2 followed by showLoadingCancelable(false)
        // leaves a single dialog that can no longer be cancelled.
        if (loadingDialog == null) {
            loadingDialog = new CustomDialog2.Builder(this).setSize(-2, -2).setViewLayout(R.layout.dialog_base_loading).setCancelable(cancelable).show();
        } else {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        }
    }

    // Switches between night and day theme, then recreates the activity
    @Override
    public void showLoading(boolean isNight) {
        if (isNight) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        // recreate rebuilds this activity, so onCreate runs again and the whole init sequence
        // repeats under the new night mode.
        recreate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to follow setContentView so the bound views exist, and initWidget runs after
        // it so it can use those fields.
        unbinder = ButterKnife.bind(this);
        activity = this;
        initWidget();
        if (presenter != null) presenter.attachView(this);
        initData2();
    }

    public void initWidget() {
    }

    public abstract void initData2();

    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the window is torn down, and the presenter is detached
        // only when one was attached.
        dismissLoading();
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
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
