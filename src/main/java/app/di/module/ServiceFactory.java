package app.di.module;

import app.data.remote.ApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory for ApiService. get() keeps no instance: each call pulls a Retrofit from retrofitProvider
 * and creates a new ApiService implementation from it.
 */
@DaggerGenerated
public final class ServiceFactory implements Factory<ApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideService(module, retrofitProvider.get());
  }

  public static ServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceFactory(module, retrofitProvider);
  }

  public static ApiService provideService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideService(retrofit));
  }
}
