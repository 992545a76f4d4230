/*
 * Dagger members injector that fills MainListPresenter's public activity field from a provider.
 * The factory calls the static injectActivity directly, and injectMembers does the same for an
 * existing instance.
 */
package app.home.mainlist;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MainListPresenterMembersInjector implements MembersInjector<MainListPresenter> {

    private final Provider<Activity> activityProvider;

    public MainListPresenterMembersInjector(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static MembersInjector<MainListPresenter> create(Provider<Activity> activityProvider) {
        return new MainListPresenterMembersInjector(activityProvider);
    }

    @Override
    public void injectMembers(MainListPresenter instance) {
        injectActivity(instance, activityProvider.get());
    }

    @InjectedFieldSignature("com.melvovia.siyue.presenter.MainListPresenter.mActivity")
    public static void injectActivity(MainListPresenter instance, Activity activity) {
        instance.activity = activity;
    }
}
