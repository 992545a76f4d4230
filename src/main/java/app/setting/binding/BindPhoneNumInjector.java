/*
 * Sets BindPhoneNumActivity's realmHelper field from a Provider when Dagger injects the activity.
 * injectMembers asks the provider anew on every call, so whether activities share one RealmHelper
 * depends on the provider's scope.
 */
package app.setting.binding;

import com.melvovia.siyue.ui.setting.activity.BindPhoneNumActivity;
import com.melvovia.siyue.module.db.RealmHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BindPhoneNumInjector implements MembersInjector<BindPhoneNumActivity> {
    private final Provider<RealmHelper> realmHelperProvider;

    public BindPhoneNumInjector(Provider<RealmHelper> realmHelperProvider) {
        this.realmHelperProvider = realmHelperProvider;
    }

    public static MembersInjector<BindPhoneNumActivity> create(Provider<RealmHelper> realmHelperProvider) {
        return new BindPhoneNumInjector(realmHelperProvider);
    }

    @Override
    public void injectMembers(BindPhoneNumActivity instance) {
        injectRealmHelper(instance, realmHelperProvider.get());
    }

    @InjectedFieldSignature("com.melvovia.siyue.ui.setting.activity.BindPhoneNumActivity.realmHelper")
    public static void injectRealmHelper(BindPhoneNumActivity instance, RealmHelper realmHelper) {
        instance.realmHelper = realmHelper;
    }
}
