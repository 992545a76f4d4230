/*
 * Supplies a LoginPhoneActivity with its RealmHelper. injectMembers asks the provider for an
 * instance on each call and writes it straight into the activity's realmHelper field through the
 * static injectRealmHelper. Other code can also call injectRealmHelper directly with an instance
 * it already holds.
 */
package app.mine.binding;

import com.melvovia.siyue.ui.mine.activity.LoginPhoneActivity;
import com.melvovia.siyue.module.db.RealmHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class LoginPhoneInjector implements MembersInjector<LoginPhoneActivity> {
    private final Provider<RealmHelper> realmHelperProvider;

    public LoginPhoneInjector(Provider<RealmHelper> realmHelperProvider) {
        this.realmHelperProvider = realmHelperProvider;
    }

    public static MembersInjector<LoginPhoneActivity> create(Provider<RealmHelper> realmHelperProvider) {
        return new LoginPhoneInjector(realmHelperProvider);
    }

    @Override
    public void injectMembers(LoginPhoneActivity instance) {
        // Provider.get() runs on each injection, so whether activities share one RealmHelper
        // depends on the provider's binding, not on this class.
        injectRealmHelper(instance, realmHelperProvider.get());
    }

    @InjectedFieldSignature("com.melvovia.siyue.ui.mine.activity.LoginPhoneActivity.realmHelper")
    public static void injectRealmHelper(LoginPhoneActivity instance, RealmHelper realmHelper) {
        // The write crosses packages, so realmHelper must be a public field on the activity.
        instance.realmHelper = realmHelper;
    }
}
