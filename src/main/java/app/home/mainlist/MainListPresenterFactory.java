/*
 * Dagger factory that builds MainListPresenter. get() constructs it with the repository and Realm
 * helper from their providers. It then sets the activity field through
 * MainListPresenterMembersInjector, and each get() returns a new instance.
 */
package app.home.mainlist;

import android.app.Activity;

import com.melvovia.siyue.module.db.RealmHelper;

import app.data.remote.RemoteRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MainListPresenterFactory implements Factory<MainListPresenter> {

    private final Provider<RemoteRepository> apiServiceProvider;
    private final Provider<RealmHelper> realmHelperProvider;
    private final Provider<Activity> activityProvider;

    public MainListPresenterFactory(Provider<RemoteRepository> apiServiceProvider, Provider<RealmHelper> realmHelperProvider, Provider<Activity> activityProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.realmHelperProvider = realmHelperProvider;
        this.activityProvider = activityProvider;
    }

    @Override
    public MainListPresenter get() {
        // Construction comes before field injection, so activity is null while the constructor
        // runs.
        MainListPresenter instance = newInstance(apiServiceProvider.get(), realmHelperProvider.get());
        MainListPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        return instance;
    }

    public static MainListPresenterFactory create(Provider<RemoteRepository> apiServiceProvider, Provider<RealmHelper> realmHelperProvider, Provider<Activity> activityProvider) {
        return new MainListPresenterFactory(apiServiceProvider, realmHelperProvider, activityProvider);
    }

    /**
     * Builds the presenter without the activity, which callers must then set themselves, for
     * example with injectActivity.
     */
    public static MainListPresenter newInstance(RemoteRepository apiService, RealmHelper realmHelper) {
        return new MainListPresenter(apiService, realmHelper);
    }
}
