/*
 * Supplies the builder for the plain client. Each get() asks
 * NetworkModule.providePlainClientBuilder, which creates a new OkHttpClient.Builder, and throws
 * NullPointerException if the module returns null.
 */
package app.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class PlainClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;

  public PlainClientBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    return providePlainClientBuilder(module);
  }

  public static PlainClientBuilderFactory create(NetworkModule module) {
    return new PlainClientBuilderFactory(module);
  }

  public static OkHttpClient.Builder providePlainClientBuilder(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePlainClientBuilder());
  }
}
