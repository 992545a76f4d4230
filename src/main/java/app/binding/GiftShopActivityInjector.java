/*
 * Performs Dagger member injection for GiftShopActivity. create() builds an injector around a
 * RealmHelper provider and a RemoteRepository provider. injectMembers takes one value from each
 * provider and passes it to the static setters, which write straight into the activity. A caller
 * can also use a setter on its own to assign one member.
 */
package app.binding;

import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.ui.main.activity.GiftShopActivity;

import app.data.remote.RemoteRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class GiftShopActivityInjector implements MembersInjector<GiftShopActivity> { private final Provider<RealmHelper> realmHelperProvider;

    private final Provider<RemoteRepository> retrofitHelperProvider;

    public GiftShopActivityInjector(Provider<RealmHelper> realmHelperProvider, Provider<RemoteRepository> retrofitHelperProvider) { this.realmHelperProvider = realmHelperProvider;this.retrofitHelperProvider = retrofitHelperProvider; }

    public static MembersInjector<GiftShopActivity> create(Provider<RealmHelper> realmHelperProvider, Provider<RemoteRepository> retrofitHelperProvider) {
        return new GiftShopActivityInjector(realmHelperProvider, retrofitHelperProvider);
    }

    @InjectedFieldSignature("com.melvovia.siyue.ui.main.activity.GiftShopActivity.mRealmHelper")
    public static void injectRealmHelper(GiftShopActivity activity, RealmHelper realmHelper) { activity.realmHelper = realmHelper; }

    @InjectedFieldSignature("com.melvovia.siyue.ui.main.activity.GiftShopActivity.mRetrofitHelper")
    public static void injectRetrofitHelper(GiftShopActivity activity, RemoteRepository retrofitHelper) { activity.presenter = retrofitHelper; }

    @Override
    public void injectMembers(GiftShopActivity activity) {
        // Each call queries both providers again, so any sharing of instances between activities
        // depends on the providers' scope; the realm helper is assigned first.
        injectRealmHelper(activity, this.realmHelperProvider.get());
        injectRetrofitHelper(activity, this.retrofitHelperProvider.get()); }
}
