/*
 * Sets the activity's RealmHelper field from a provider. injectMembers fetches one instance per
 * call and hands it to the static setter, which can also be called directly with an instance
 * already in hand.
 */
package app.mine.binding;

import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.ui.mine.activity.CompleteInfoActivity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class CompleteInfoActivityInjector implements MembersInjector<CompleteInfoActivity> {
    private final Provider<RealmHelper> realmHelperProvider;

    public CompleteInfoActivityInjector(Provider<RealmHelper> realmHelperProvider) {
        this.realmHelperProvider = realmHelperProvider;
    }

    public static MembersInjector<CompleteInfoActivity> create(Provider<RealmHelper> realmHelperProvider) {
        return new CompleteInfoActivityInjector(realmHelperProvider);
    }

    @Override
    public void injectMembers(CompleteInfoActivity instance) {
        // get() runs on every injection, so whether two activities share a helper depends on the
        // provider's scope.
        injectRealmHelper(instance, realmHelperProvider.get());
    }


    @InjectedFieldSignature("com.melvovia.siyue.ui.mine.activity.CompleteInfoActivity.mRealmHelper")
    public static void injectRealmHelper(CompleteInfoActivity instance, RealmHelper realmHelper) {
        instance.realmHelper = realmHelper;
    }
}
