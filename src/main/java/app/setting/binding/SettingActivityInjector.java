/*
 * Fills two fields of a SettingActivity from providers. On every call, injectMembers asks each
 * provider for a value and passes it to a static setter, first the RealmHelper and then the
 * RemoteRepository. The static setters can also be called directly with ready values, bypassing
 * the providers. create() only calls the constructor.
 */
package app.setting.binding;

import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.ui.setting.activity.SettingActivity;

import app.data.remote.RemoteRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class SettingActivityInjector implements MembersInjector<SettingActivity> {
  /**
   * Queried once per injectMembers call; whether it returns a shared instance or a new one is up
   * to the provider.
   */
  private final Provider<RealmHelper> realmHelperProvider;

  private final Provider<RemoteRepository> remoteRepositoryProvider;

  public SettingActivityInjector(Provider<RealmHelper> realmHelperProvider,
      Provider<RemoteRepository> remoteRepositoryProvider) {
    this.realmHelperProvider = realmHelperProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  public static MembersInjector<SettingActivity> create(Provider<RealmHelper> realmHelperProvider,
      Provider<RemoteRepository> remoteRepositoryProvider) {
    return new SettingActivityInjector(realmHelperProvider, remoteRepositoryProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // Providers are resolved in this order, so if getting the RealmHelper fails, the repository
    // provider is never asked.
    injectRealmHelper(instance, realmHelperProvider.get());
    injectRetrofitHelper(instance, remoteRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.melvovia.siyue.ui.setting.activity.SettingActivity.mRealmHelper")
  public static void injectRealmHelper(SettingActivity instance, RealmHelper realmHelper) {
    instance.realmHelper = realmHelper;
  }

  @InjectedFieldSignature("com.melvovia.siyue.ui.setting.activity.SettingActivity.mRetrofitHelper")
  public static void injectRetrofitHelper(SettingActivity instance,
      RemoteRepository retrofitHelper) {
    // The repository is stored in the activity's callLogPresenter field, so activity code reads it
    // from there whatever the setter is called.
    instance.callLogPresenter = retrofitHelper;
  }
}
