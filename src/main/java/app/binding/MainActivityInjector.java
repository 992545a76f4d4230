/*
 * Sets MainActivity.realmHelper from a Provider. Each call to injectMembers asks the provider for
 * a RealmHelper and passes it to injectRealmHelper, which writes the field directly.
 */
package app.binding;

import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.module.db.RealmHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MainActivityInjector implements MembersInjector<MainActivity> {
    private final Provider<RealmHelper> realmHelperProvider;

    public MainActivityInjector(Provider<RealmHelper> realmHelperProvider) {
        this.realmHelperProvider = realmHelperProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<RealmHelper> realmHelperProvider) {
        return new MainActivityInjector(realmHelperProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // Provider.get runs on every injection, so whether two activities share one RealmHelper
        // depends on the provider passed in.
        injectRealmHelper(instance, realmHelperProvider.get());
    }

    @InjectedFieldSignature("com.melvovia.siyue.ui.main.activity.MainActivity.realmHelper")
    public static void injectRealmHelper(MainActivity instance, RealmHelper realmHelper) {
        instance.realmHelper = realmHelper;
    }
}
