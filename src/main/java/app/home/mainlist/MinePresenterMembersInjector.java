/*
 * Fills MinePresenter's injected mActivity field. injectMembers takes an Activity from the
 * provider and assigns it, and the static injectActivity makes the same assignment for
 * MinePresenterFactory right after construction.
 */
package app.home.mainlist;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class MinePresenterMembersInjector implements MembersInjector<MinePresenter> {
  private final Provider<Activity> activityProvider;

  public MinePresenterMembersInjector(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public void injectMembers(MinePresenter instance) {
    injectActivity(instance, activityProvider.get());
  }

  public static MembersInjector<MinePresenter> create(Provider<Activity> activityProvider) {
    return new MinePresenterMembersInjector(activityProvider);
  }

  @InjectedFieldSignature("com.melvovia.siyue.presenter.MinePresenter.mActivity")
  public static void injectActivity(MinePresenter instance, Activity mActivity) {
    // This is a plain field write, so mActivity must stay public and non-final for the assignment
    // to compile.
    instance.mActivity = mActivity;
  }
}
