/*
 * Sets WelcomePresenter's two @Inject fields for Dagger. injectMembers takes an Activity and a
 * RealmHelper from their providers and writes them directly, which works because both fields are
 * public. WelcomePresenterFactory also calls the static inject methods after construction.
 */
package app.home.mainlist;

import android.app.Activity;

import com.melvovia.siyue.module.db.RealmHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class WelcomePresenterMembersInjector implements MembersInjector<WelcomePresenter> {
  private final Provider<Activity> activityProvider;

  private final Provider<RealmHelper> realmHelperProvider;

  public WelcomePresenterMembersInjector(
      Provider<Activity> activityProvider, Provider<RealmHelper> realmHelperProvider) {
    this.activityProvider = activityProvider;
    this.realmHelperProvider = realmHelperProvider;
  }

  public static MembersInjector<WelcomePresenter> create(
      Provider<Activity> activityProvider, Provider<RealmHelper> realmHelperProvider) {
    return new WelcomePresenterMembersInjector(activityProvider, realmHelperProvider);
  }

  @Override
  public void injectMembers(WelcomePresenter instance) {
    // The Activity is set before the RealmHelper, and neither value is checked for null here.
    injectActivity(instance, activityProvider.get());
    injectRealmHelper(instance, realmHelperProvider.get());
  }

  @InjectedFieldSignature("com.melvovia.siyue.presenter.WelcomePresenter.mActivity")
  public static void injectActivity(WelcomePresenter instance, Activity activity) {
    instance.mActivity = activity;
  }

  @InjectedFieldSignature("com.melvovia.siyue.presenter.WelcomePresenter.mRealmHelper")
  public static void injectRealmHelper(WelcomePresenter instance, RealmHelper realmHelper) {
    instance.mRealmHelper = realmHelper;
  }
}
