package app.di.module;

import app.data.remote.AppApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory for AppApi. get() keeps no instance: each call pulls a Retrofit from retrofitProvider
 * and creates a new AppApi implementation from it.
 */
@DaggerGenerated
public final class ServiceFactory implements Factory<AppApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppApi get() {
    return provideService(module, retrofitProvider.get());
  }

  public static ServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceFactory(module, retrofitProvider);
  }

  public static AppApi provideService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.f(instance.provideService(retrofit));
  }
}
