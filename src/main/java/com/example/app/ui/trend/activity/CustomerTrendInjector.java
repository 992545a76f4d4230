/*
 * Dagger members injector for CustomerTrendActivity. create or the constructor keeps a
 * RemoteRepository Provider, and injectMembers pulls one instance per call. The static
 * injectRepository then assigns it to mTrendService, and it can also be called directly with any
 * instance.
 */
package com.example.app.ui.trend.activity;

import com.melvovia.siyue.ui.trend.activity.CustomerTrendActivity;
import app.data.remote.RemoteRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CustomerTrendInjector implements MembersInjector<CustomerTrendActivity> {
    private final Provider<RemoteRepository> mTrendServiceProvider;

    public CustomerTrendInjector(Provider<RemoteRepository> mTrendServiceProvider) {
        this.mTrendServiceProvider = mTrendServiceProvider;
    }

    public static MembersInjector<CustomerTrendActivity> create(Provider<RemoteRepository> mTrendServiceProvider) {
        return new CustomerTrendInjector(mTrendServiceProvider);
    }

    @Override
    public void injectMembers(CustomerTrendActivity instance) {
        // One provider lookup per injection; the binding's scope decides whether instances repeat.
        injectRepository(instance, mTrendServiceProvider.get());
    }

    @InjectedFieldSignature("com.melvovia.siyue.ui.trend.activity.CustomerTrendActivity.mTrendService")
    public static void injectRepository(CustomerTrendActivity instance, RemoteRepository mTrendService) {
        // Written directly from another package, so mTrendService must stay public.
        instance.mTrendService = mTrendService;
    }
}
