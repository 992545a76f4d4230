/*
 * Dagger members injector for AboutActivity. It stores a RemoteRepository Provider. injectMembers
 * takes a fresh get() result and assigns it through the static injectRepository to the activity's
 * httpService field.
 */
package com.example.app.ui.setting.activity;

import com.melvovia.siyue.ui.setting.activity.AboutActivity;
import app.data.remote.RemoteRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AboutActivityInjector implements MembersInjector<AboutActivity> {
    private final Provider<RemoteRepository> httpServiceProvider;

    public AboutActivityInjector(Provider<RemoteRepository> httpServiceProvider) {
        this.httpServiceProvider = httpServiceProvider;
    }

    public static MembersInjector<AboutActivity> create(Provider<RemoteRepository> httpServiceProvider) {
        return new AboutActivityInjector(httpServiceProvider);
    }

    @Override
    public void injectMembers(AboutActivity instance) {
        // get() is called on each injection, so calling injectMembers again replaces the field.
        injectRepository(instance, httpServiceProvider.get());
    }

    @InjectedFieldSignature("com.melvovia.siyue.ui.setting.activity.AboutActivity.httpService")
    public static void injectRepository(AboutActivity instance, RemoteRepository httpService) {
        // This assignment from another package needs httpService to be public.
        instance.httpService = httpService;
    }
}
