/*
 * Dagger factory for MainPresenter. get builds a fresh presenter from the repository and
 * RealmHelper providers through newInstance, then sets its mActivity field with
 * MainPresenterMembersInjector.injectActivity. The activity is therefore present only after
 * construction finishes. Each get call returns a new instance; create and newInstance are the
 * static entry points a generated component uses.
 */
package app.home.mainlist;

import android.app.Activity;

import com.melvovia.siyue.module.db.RealmHelper;

import app.data.remote.RemoteRepository;
import dagger.internal.Factory;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class MainPresenterFactory implements Factory<MainPresenter> {
  private final Provider<RemoteRepository> repositoryProvider;

  private final Provider<RealmHelper> realmHelperProvider;

  private final Provider<Activity> activityProvider;

  public MainPresenterFactory(Provider<RemoteRepository> repositoryProvider,
      Provider<RealmHelper> realmHelperProvider, Provider<Activity> activityProvider) {
    this.repositoryProvider = repositoryProvider;
    this.realmHelperProvider = realmHelperProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public MainPresenter get() {
    // Construction has to come first, because the Activity is written into a field of the finished
    // object rather than passed to the constructor.
    MainPresenter instance =
        newInstance(repositoryProvider.get(), realmHelperProvider.get());
    MainPresenterMembersInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  public static MainPresenterFactory create(Provider<RemoteRepository> repositoryProvider,
      Provider<RealmHelper> realmHelperProvider, Provider<Activity> activityProvider) {
    return new MainPresenterFactory(repositoryProvider, realmHelperProvider, activityProvider);
  }

  /** Proxies {@link MainPresenter#MainPresenter} */
  public static MainPresenter newInstance(RemoteRepository repository, RealmHelper realmHelper) {
    return new MainPresenter(repository, realmHelper);
  }
}
