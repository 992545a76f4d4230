/*
 * Performs MainPresenter's field injection. injectMembers pulls an Activity from its provider and
 * writes it into the public mActivity field. The static injectActivity lets MainPresenterFactory
 * do the same assignment without creating an injector.
 */
package app.home.mainlist;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class MainPresenterMembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<Activity> activityProvider;

  public MainPresenterMembersInjector(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    injectActivity(instance, activityProvider.get());
  }

  public static MembersInjector<MainPresenter> create(Provider<Activity> activityProvider) {
    return new MainPresenterMembersInjector(activityProvider);
  }

  @InjectedFieldSignature("com.melvovia.siyue.presenter.MainPresenter.mActivity")
  public static void injectActivity(MainPresenter instance, Activity mActivity) {
    // This is a plain field write, so mActivity must stay public and non-final for it to compile.
    instance.mActivity = mActivity;
  }
}
