/*
 * Injects a RealmHelper into a ChangePhoneActivity. The Provider passed to create or the
 * constructor is asked for one value on each injectMembers call, and the static injectRealmHelper
 * writes that value into the activity's realmHelper field. The static setter can also be called
 * directly with any RealmHelper.
 */
package app.setting.binding;

import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.ui.setting.activity.ChangePhoneActivity;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class ChangePhoneMembersInjector implements MembersInjector<ChangePhoneActivity> {
  private final Provider<RealmHelper> realmHelperProvider;

  public ChangePhoneMembersInjector(Provider<RealmHelper> realmHelperProvider) {
    this.realmHelperProvider = realmHelperProvider;
  }

  public static MembersInjector<ChangePhoneActivity> create(
      Provider<RealmHelper> realmHelperProvider) {
    return new ChangePhoneMembersInjector(realmHelperProvider);
  }

  @Override
  public void injectMembers(ChangePhoneActivity instance) {
    injectRealmHelper(instance, realmHelperProvider.get());
  }

  @InjectedFieldSignature("com.melvovia.siyue.ui.setting.activity.ChangePhoneActivity.mRealmHelper")
  public static void injectRealmHelper(ChangePhoneActivity instance, RealmHelper realmHelper) {
    instance.realmHelper = realmHelper;
  }
}
