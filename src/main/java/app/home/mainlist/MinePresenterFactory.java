/*
 * Dagger factory for MinePresenter. Each get call builds a new presenter from the repository
 * provider through newInstance, then sets mActivity with
 * MinePresenterMembersInjector.injectActivity. Because the activity is assigned after the
 * constructor returns, the presenter cannot use it during construction. create and newInstance are
 * the static entry points a generated component calls.
 */
package app.home.mainlist;

import android.app.Activity;

import app.data.remote.RemoteRepository;
import dagger.internal.Factory;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class MinePresenterFactory implements Factory<MinePresenter> {
  private final Provider<RemoteRepository> repositoryProvider;

  private final Provider<Activity> activityProvider;

  public MinePresenterFactory(Provider<RemoteRepository> repositoryProvider,
      Provider<Activity> activityProvider) {
    this.repositoryProvider = repositoryProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public MinePresenter get() {
    MinePresenter instance = newInstance(repositoryProvider.get());
    MinePresenterMembersInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  public static MinePresenterFactory create(Provider<RemoteRepository> repositoryProvider,
      Provider<Activity> activityProvider) {
    return new MinePresenterFactory(repositoryProvider, activityProvider);
  }

  /** Proxies {@link MinePresenter#MinePresenter} */
  public static MinePresenter newInstance(RemoteRepository repository) {
    return new MinePresenter(repository);
  }
}
