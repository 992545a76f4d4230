/*
 * Dagger members injector that fills the public activity field of an ActivityPresenter.
 * injectMembers pulls one Activity from the provider on each call and hands it to the static
 * injectActivity. ActivityPresenterFactory also calls injectActivity directly, right after
 * construction.
 */
package app.home.mainlist;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class ActivityMembersInjector implements MembersInjector<ActivityPresenter> {
  private final Provider<Activity> activityProvider;

  public ActivityMembersInjector(Provider<Activity> activityProvider) {    this.activityProvider = activityProvider;
  }

  @Override
  public void injectMembers(ActivityPresenter instance) {    injectActivity(instance, activityProvider.get());
  }

  public static MembersInjector<ActivityPresenter> create(Provider<Activity> activityProvider) {    return new ActivityMembersInjector(activityProvider);
  }

  @InjectedFieldSignature("com.melvovia.siyue.presenter.LoginPresenter.mActivity")
  public static void injectActivity(ActivityPresenter instance, Activity activity) {    instance.activity = activity;
  }
}
