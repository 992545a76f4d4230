/*
 * Supplies the plain Retrofit. get() pulls the Retrofit.Builder first and the OkHttpClient second,
 * then NetworkModule.providePlainRetrofit sets base URL, client, call adapter and converter on
 * that builder and builds it.
 */
package app.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@DaggerGenerated
public final class PlainRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public PlainRetrofitFactory(NetworkModule module, Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so builderProvider.get() runs before
    // clientProvider.get().
    return providePlainRetrofit(module, builderProvider.get(), clientProvider.get());
  }

  public static PlainRetrofitFactory create(NetworkModule module,
      Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    return new PlainRetrofitFactory(module, builderProvider, clientProvider);
  }

  public static Retrofit providePlainRetrofit(NetworkModule instance, Retrofit.Builder builder,
      OkHttpClient okClient) {
    // Throws NullPointerException if the module returns null; callable without a factory instance.
    return Preconditions.checkNotNullFromProvides(instance.providePlainRetrofit(builder, okClient));
  }
}
