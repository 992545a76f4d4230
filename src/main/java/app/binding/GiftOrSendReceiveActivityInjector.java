/*
 * Supplies GiftOrSendReceiveActivity's injected members using Dagger's MembersInjector contract.
 * create() wraps a RealmHelper provider and a RemoteRepository provider. Each injectMembers call
 * takes one value from each provider and passes it to the matching static setter. The setters can
 * also be called directly to assign a single member without a provider.
 */
package app.binding;

import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.ui.main.activity.GiftOrSendReceiveActivity;

import app.data.remote.RemoteRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class GiftOrSendReceiveActivityInjector implements MembersInjector<GiftOrSendReceiveActivity> { private final Provider<RealmHelper> realmHelperProvider;

    private final Provider<RemoteRepository> retrofitHelperProvider;

    public GiftOrSendReceiveActivityInjector(Provider<RealmHelper> realmHelperProvider, Provider<RemoteRepository> retrofitHelperProvider) { this.realmHelperProvider = realmHelperProvider;this.retrofitHelperProvider = retrofitHelperProvider; }

    public static MembersInjector<GiftOrSendReceiveActivity> create(Provider<RealmHelper> realmHelperProvider, Provider<RemoteRepository> retrofitHelperProvider) {
        return new GiftOrSendReceiveActivityInjector(realmHelperProvider, retrofitHelperProvider);
    }

    @InjectedFieldSignature("com.melvovia.siyue.ui.main.activity.GiftOrSendReceiveActivity.mRealmHelper")
    public static void injectRealmHelper(GiftOrSendReceiveActivity activity, RealmHelper realmHelper) { activity.realmHelper = realmHelper; }

    @InjectedFieldSignature("com.melvovia.siyue.ui.main.activity.GiftOrSendReceiveActivity.mRetrofitHelper")
    public static void injectRetrofitHelper(GiftOrSendReceiveActivity activity, RemoteRepository retrofitHelper) { activity.presenter = retrofitHelper; }

    @Override
    public void injectMembers(GiftOrSendReceiveActivity activity) {
        // get() is called on every injection, so the provider's own scope decides whether
        // activities share one instance or receive new ones; the realm helper is assigned before
        // the repository.
        injectRealmHelper(activity, this.realmHelperProvider.get());
        injectRetrofitHelper(activity, this.retrofitHelperProvider.get()); }
}
