/*
 * Fills VerificationPhoneActivity's realmHelper field when Dagger injects the activity; create and
 * the constructor only store the provider. Each injectMembers call takes a fresh get() from it, so
 * whether the helper is shared follows the provider's scope.
 */
package app.setting.binding;

import com.melvovia.siyue.ui.setting.activity.VerificationPhoneActivity;
import com.melvovia.siyue.module.db.RealmHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class VerificationPhoneInjector implements MembersInjector<VerificationPhoneActivity> {
    private final Provider<RealmHelper> realmHelperProvider;

    public VerificationPhoneInjector(Provider<RealmHelper> realmHelperProvider) {
        this.realmHelperProvider = realmHelperProvider;
    }

    public static MembersInjector<VerificationPhoneActivity> create(Provider<RealmHelper> realmHelperProvider) {
        return new VerificationPhoneInjector(realmHelperProvider);
    }

    @Override
    public void injectMembers(VerificationPhoneActivity instance) {
        injectRealmHelper(instance, realmHelperProvider.get());
    }

    /**
     * The annotation names the field this method writes. The static form lets generated code
     * inject a RealmHelper it already has, and it needs the field to be public, since the activity
     * is in another package.
     */
    @InjectedFieldSignature("com.melvovia.siyue.ui.setting.activity.VerificationPhoneActivity.realmHelper")
    public static void injectRealmHelper(VerificationPhoneActivity instance, RealmHelper realmHelper) {
        instance.realmHelper = realmHelper;
    }
}
