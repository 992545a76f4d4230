/*
 * Dagger factory that builds an ActivityPresenter in two steps: constructor injection with a
 * RemoteRepository, then field injection of the Activity through
 * ActivityMembersInjector.injectActivity. Each get() asks both providers again and returns a new
 * presenter.
 */
package app.home.mainlist;

import android.app.Activity;

import app.data.remote.RemoteRepository;
import dagger.internal.Factory;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class ActivityPresenterFactory implements Factory<ActivityPresenter> {
  private final Provider<RemoteRepository> dataManagerProvider;

  private final Provider<Activity> activityProvider;

  public ActivityPresenterFactory(Provider<RemoteRepository> dataManagerProvider,
      Provider<Activity> activityProvider) {    this.dataManagerProvider = dataManagerProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public ActivityPresenter get() {    ActivityPresenter instance = newInstance(dataManagerProvider.get());
    // The activity is assigned only after the constructor returns, so code inside the constructor
    // cannot rely on it.
    ActivityMembersInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  public static ActivityPresenterFactory create(Provider<RemoteRepository> dataManagerProvider,
      Provider<Activity> activityProvider) {    return new ActivityPresenterFactory(dataManagerProvider, activityProvider);
  }

  public static ActivityPresenter newInstance(RemoteRepository dataManager) {    return new ActivityPresenter(dataManager);
  }
}
