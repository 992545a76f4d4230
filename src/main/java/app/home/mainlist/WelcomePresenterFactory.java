/*
 * Builds WelcomePresenter instances for Dagger. get() constructs one with the repository from its
 * provider, then sets the activity and RealmHelper fields through WelcomePresenterMembersInjector.
 * Each call to get() asks every provider again and returns a new presenter.
 */
package app.home.mainlist;

import android.app.Activity;

import com.melvovia.siyue.module.db.RealmHelper;

import app.data.remote.RemoteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class WelcomePresenterFactory implements Factory<WelcomePresenter> {
  private final Provider<RemoteRepository> modelProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<RealmHelper> realmHelperProvider;

  public WelcomePresenterFactory(
      Provider<RemoteRepository> modelProvider,
      Provider<Activity> activityProvider,
      Provider<RealmHelper> realmHelperProvider) {
    this.modelProvider = modelProvider;
    this.activityProvider = activityProvider;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public WelcomePresenter get() {
    // Constructor injection comes first and field injection after, so mActivity and mRealmHelper
    // are still null while the WelcomePresenter constructor runs.
    WelcomePresenter instance = newInstance(modelProvider.get());
    WelcomePresenterMembersInjector.injectActivity(instance, activityProvider.get());
    WelcomePresenterMembersInjector.injectRealmHelper(instance, realmHelperProvider.get());
    return instance;
  }

  public static WelcomePresenterFactory create(
      Provider<RemoteRepository> modelProvider,
      Provider<Activity> activityProvider,
      Provider<RealmHelper> realmHelperProvider) {
    return new WelcomePresenterFactory(modelProvider, activityProvider, realmHelperProvider);
  }

  /**
   * Static helper that only calls the constructor, without any field injection.
   */
  public static WelcomePresenter newInstance(RemoteRepository model) {
    return new WelcomePresenter(model);
  }
}
