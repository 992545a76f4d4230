/*
 * Supplies the OkHttpClient.Builder from NetworkModule.provideClientBuilder, which is new and
 * unconfigured on each module call. The @AppQualifier client is later configured by mutating this
 * builder in provideOkHttpClient.
 */
package app.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class ClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;

  public ClientBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    return provideClientBuilder(module);
  }

  public static ClientBuilderFactory create(NetworkModule module) {
    return new ClientBuilderFactory(module);
  }

  public static OkHttpClient.Builder provideClientBuilder(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideClientBuilder());
  }
}
