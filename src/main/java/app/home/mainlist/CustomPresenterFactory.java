/*
 * Dagger factory that creates a new CustomPresenter on every get() by pulling a RemoteRepository
 * from its provider and passing it to the constructor. newInstance performs the same construction
 * for callers that already hold a repository.
 */
package app.home.mainlist;

import app.data.remote.RemoteRepository;
import dagger.internal.Factory;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class CustomPresenterFactory implements Factory<CustomPresenter> {
  private final Provider<RemoteRepository> dataManagerProvider;

  public CustomPresenterFactory(Provider<RemoteRepository> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CustomPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static CustomPresenterFactory create(Provider<RemoteRepository> dataManagerProvider) {
    return new CustomPresenterFactory(dataManagerProvider);
  }

  public static CustomPresenter newInstance(RemoteRepository dataManager) {
    return new CustomPresenter(dataManager);
  }
}
