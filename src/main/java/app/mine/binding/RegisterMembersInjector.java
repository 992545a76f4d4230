/*
 * Dagger members injector for the registration activity. It holds a provider of RealmHelper, and
 * each injectMembers call fetches a value from that provider and passes it to injectRealmHelper,
 * which assigns it to the activity's realmHelper field. create is a static factory equivalent to
 * the constructor, and the static inject method accepts an existing RealmHelper directly.
 */
package app.mine.binding;

import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.ui.mine.activity.RegisterActivity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class RegisterMembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RealmHelper> realmHelperProvider;

  public RegisterMembersInjector(Provider<RealmHelper> realmHelperProvider) {
    this.realmHelperProvider = realmHelperProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<RealmHelper> realmHelperProvider) {
    return new RegisterMembersInjector(realmHelperProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    injectRealmHelper(instance, realmHelperProvider.get());
  }

  @InjectedFieldSignature("com.melvovia.siyue.ui.mine.activity.RegisterActivity.mRealmHelper")
  public static void injectRealmHelper(RegisterActivity instance, RealmHelper realmHelper) {
    instance.realmHelper = realmHelper;
  }
}
