/*
 * Base fragment without a presenter. onAttach stores the host and the shared ApiService,
 * onCreateView inflates getLayoutId and calls initWidget, and onViewCreated binds views and runs
 * lazyLoad at once when visible. RxBus subscriptions and other disposables are collected in one
 * lazily created composite that is cleared with the view. lazyLoaded ensures lazyLoad runs at most
 * once per fragment instance, whether triggered at view creation or at the first show.
 */
package com.melvovia.siyue.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvovia.siyue.app.MsApplication;

import app.data.remote.ApiService;
import app.di.component.FragmentComponent;
import app.di.component.FragmentComponentImpl;
import app.di.module.FragmentModule;
import app.share.rx.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * @功能页面，Fragment基类（不附带MVP）
 */
public abstract class SimpleFragment extends SupportFragment {
    public Activity activity;
    public Context context;
    private Unbinder unbinder;
    public ApiService apiService;

    private boolean lazyLoaded = false;
    public View rootView;

    public CompositeDisposable disposables;
    /**
     * The composite is created on first use. Subscriptions made here end when the view is
     * destroyed, not when the fragment is.
     */
    public <U> void subscribeEvent(Class<U> event, Consumer<U> c) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        Disposable disposable = RxBus.getDefault().subscribe(event, c);
        disposables.add(disposable);
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public View findView(@IdRes int viewId) {
        // Relies on rootView, so it works only after onCreateView has inflated the layout.
        return rootView.findViewById(viewId);
    }

    public FragmentComponent createComponent() {
        return FragmentComponentImpl.builder()
                .appComponent(MsApplication.getAppComponent())
                .fragmentModule(createModule())
                .build();
    }
    public FragmentModule createModule() {
        return new FragmentModule(this);
    }

    public void clearDisposables() {
        if (disposables != null) {
            // clear disposes the current items but keeps the composite usable, so subscriptions
            // added after the view is recreated are still tracked.
            disposables.clear();
        }
    }

    @Override
    public void onAttach(Context context) {
        this.activity = (Activity) context;
        this.context = context;
        apiService = MsApplication.getAppComponent().getApiService();
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initWidget runs right after inflation, before ButterKnife binds in onViewCreated, so
        // bound fields are still unset inside it.
        rootView = inflater.inflate(getLayoutId(), null);
        initWidget();
        return rootView;
    }

    public abstract int getLayoutId();

    public void initWidget() { }

    public abstract void lazyLoad();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is unbound first, then every subscription tied to it is cleared.
        unbinder.unbind();
        clearDisposables();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nothing happens if loading already ran or the fragment is being hidden, so repeated show
        // and hide events load at most once.
        if (lazyLoaded || hidden) {
            return;
        }
        lazyLoaded = true;
        lazyLoad();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // A fragment created hidden, such as a background tab, defers its load: lazyLoaded stays
        // false until onHiddenChanged(false) reports it shown.
        if (!isHidden()) {
            lazyLoaded = true;
            lazyLoad();
        }
    }
}
