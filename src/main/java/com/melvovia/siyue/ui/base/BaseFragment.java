/*
 * Base fragment for presenter-driven pages. onAttach records the host as a SkinActivity and
 * fetches the shared ApiService. onCreateView inflates getLayoutId and calls initView.
 * onViewCreated then attaches the presenter, binds views and runs lazyLoad. The unbinder created
 * in onViewCreated is released in onDestroyView, while the presenter stays attached until
 * onDestroy.
 */
package com.melvovia.siyue.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvovia.siyue.app.MsApplication;

import app.data.remote.ApiService;
import app.di.component.FragmentComponent;
import app.di.component.FragmentComponentImpl;
import app.di.module.FragmentModule;
import app.ui.mvp.MvpPresenter;
import app.ui.mvp.MvpView;

import javax.inject.Inject;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment<T extends MvpPresenter> extends SupportFragment implements MvpView {
    @Inject
    public T presenter;
    public SkinActivity activity;
    private Unbinder unbinder;
    public ApiService apiService;
    public View rootView;
    public boolean lazyLoaded = false;

    public FragmentComponent createComponent() {
        return FragmentComponentImpl.builder().appComponent(MsApplication.getAppComponent()).fragmentModule(createModule()).build();
    }

    public FragmentModule createModule() {
        return new FragmentModule(this);
    }

    @Override
    public void onAttach(Context context) {
        // The host is cast to SkinActivity, so attaching this fragment to any other activity type
        // throws ClassCastException.
        activity = ((SkinActivity) context);
        apiService = MsApplication.getAppComponent().getApiService();
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent; initView runs before onViewCreated, so
        // ButterKnife fields are not yet bound inside it.
        rootView = inflater.inflate(getLayoutId(), null);
        initView();
        return rootView;
    }

    public abstract void initView();

    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // lazyLoad runs from here only while lazyLoaded is still false and the fragment is
        // becoming visible; the flag stops a second load on later show events.
        if (!lazyLoaded && !hidden) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike BaseActivity there is no null check here, so a presenter must have been injected
        // before the view is created.
        presenter.attachView(this);
        unbinder = ButterKnife.bind(this, view);
        // The flag is set before lazyLoad so a show event fired during loading does not trigger it
        // again.
        lazyLoaded = true;
        lazyLoad();
    }

    public abstract void lazyLoad();

    @Override
    public void showLoading(boolean isShowLoading) {
    }
}
