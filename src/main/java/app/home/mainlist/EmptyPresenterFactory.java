/*
 * Dagger factory for EmptyPresenter. create wraps a RemoteRepository provider. Each get call then
 * pulls a repository from that provider and builds a new presenter through newInstance, so no
 * instance is kept between calls.
 */
package app.home.mainlist;

import app.data.remote.RemoteRepository;
import dagger.internal.Factory;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class EmptyPresenterFactory implements Factory<EmptyPresenter> {
  private final Provider<RemoteRepository> repositoryProvider;

  public EmptyPresenterFactory(Provider<RemoteRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EmptyPresenter get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * This is the static entry point a generated component uses instead of calling the constructor
   * directly.
   */
  public static EmptyPresenterFactory create(Provider<RemoteRepository> repositoryProvider) {
    return new EmptyPresenterFactory(repositoryProvider);
  }

  /** Proxies {@link EmptyPresenter#EmptyPresenter} */
  public static EmptyPresenter newInstance(RemoteRepository repository) {
    return new EmptyPresenter(repository);
  }
}
