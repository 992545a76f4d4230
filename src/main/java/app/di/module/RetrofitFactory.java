/*
 * Supplies the app Retrofit. get() obtains a Retrofit.Builder, then an OkHttpClient, and passes
 * both to NetworkModule.provideRetrofit, which configures the builder with MsApplication.hostUrl
 * and the client before building.
 */
package app.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@DaggerGenerated
public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public RetrofitFactory(NetworkModule module, Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so builderProvider.get() runs before
    // clientProvider.get().
    return provideRetrofit(module, builderProvider.get(), clientProvider.get());
  }

  public static RetrofitFactory create(NetworkModule module,
      Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    return new RetrofitFactory(module, builderProvider, clientProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, Retrofit.Builder builder,
      OkHttpClient okClient) {
    // Throws NullPointerException when the module returns null; usable without a factory instance.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(builder, okClient));
  }
}
