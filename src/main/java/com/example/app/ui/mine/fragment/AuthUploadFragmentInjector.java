/*
 * Dagger members injector for AuthUploadFragment. It keeps a Provider of RemoteRepository from
 * construction. Each injectMembers call takes one instance from it and passes it to the static
 * injectRepository, which writes the fragment's presenter field.
 */
package com.example.app.ui.mine.fragment;

import com.melvovia.siyue.ui.mine.fragment.AuthUploadFragment;
import app.data.remote.RemoteRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AuthUploadFragmentInjector implements MembersInjector<AuthUploadFragment> {
    private final Provider<RemoteRepository> presenterProvider;

    public AuthUploadFragmentInjector(Provider<RemoteRepository> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AuthUploadFragment> create(Provider<RemoteRepository> presenterProvider) {
        return new AuthUploadFragmentInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AuthUploadFragment instance) {
        // get() runs on every injection, so the provider's binding decides whether instances are
        // shared.
        injectRepository(instance, presenterProvider.get());
    }

    @InjectedFieldSignature("com.melvovia.siyue.ui.mine.fragment.AuthUploadFragment.presenter")
    public static void injectRepository(AuthUploadFragment instance, RemoteRepository presenter) {
        // The fragment lives in another package, so this direct write needs the field to be
        // public.
        instance.presenter = presenter;
    }
}
