package app.di.module;

import app.data.remote.ApiService;
import app.data.remote.RemoteRepository;
import app.data.remote.http.HttpApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for RemoteRepository. Each get() first pulls ApiService from sourceProvider and then HttpApi
 * from apiProvider, in that order, and then asks AppModule to build a new repository from them.
 */
@DaggerGenerated
public final class RepositoryFactory implements Factory<RemoteRepository> {
  private final AppModule module;

  private final Provider<ApiService> sourceProvider;

  private final Provider<HttpApi> apiProvider;

  public RepositoryFactory(AppModule module, Provider<ApiService> sourceProvider,
      Provider<HttpApi> apiProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteRepository get() {
    // Both providers are queried on every call, so any caching of the two APIs depends on the
    // providers passed in.
    return provideRemoteRepository(module, sourceProvider.get(), apiProvider.get());
  }

  public static RepositoryFactory create(AppModule module, Provider<ApiService> sourceProvider,
      Provider<HttpApi> apiProvider) {
    return new RepositoryFactory(module, sourceProvider, apiProvider);
  }

  public static RemoteRepository provideRemoteRepository(AppModule instance, ApiService source,
      HttpApi api) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteRepository(source, api));
  }
}
