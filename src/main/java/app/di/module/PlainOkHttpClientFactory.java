/*
 * Supplies the plain OkHttpClient. get() pulls a builder from builderProvider, then
 * NetworkModule.providePlainOkHttpClient adds ErrorInterceptor to it and builds the client.
 */
package app.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class PlainOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public PlainOkHttpClientFactory(NetworkModule module,
      Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    // This factory caches nothing, so each get() runs the module method again on whatever builder
    // it is given.
    return providePlainOkHttpClient(module, builderProvider.get());
  }

  public static PlainOkHttpClientFactory create(NetworkModule module,
      Provider<OkHttpClient.Builder> builderProvider) {
    return new PlainOkHttpClientFactory(module, builderProvider);
  }

  public static OkHttpClient providePlainOkHttpClient(NetworkModule instance,
      OkHttpClient.Builder builder) {
    return Preconditions.checkNotNullFromProvides(instance.providePlainOkHttpClient(builder));
  }
}
