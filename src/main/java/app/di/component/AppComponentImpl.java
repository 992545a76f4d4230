/*
 * Holds the application-wide singletons: the Application, two separate OkHttp/Retrofit chains, the
 * ApiService and HttpApi built from them, the RemoteRepository combining both, and the
 * RealmHelper. initialize wires each DoubleCheck provider to the providers it depends on, and each
 * getter just calls get(). As a result, each object is kept after its first request and reused by
 * every caller, including the activity and fragment components that read the repository and
 * RealmHelper from here.
 */
package app.di.component;

import android.app.Application;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.db.RealmHelper;

import app.di.module.AppModule;
import app.di.module.ApplicationFactory;
import app.di.module.RealmHelperFactory;
import app.di.module.RepositoryFactory;
import app.di.module.NetworkModule;
import app.di.module.ClientBuilderFactory;
import app.di.module.OkHttpClientFactory;
import app.di.module.RetrofitFactory;
import app.di.module.PlainClientBuilderFactory;
import app.di.module.PlainOkHttpClientFactory;
import app.di.module.PlainRetrofitFactory;
import app.di.module.ServiceFactory;
import app.di.module.RetrofitBuilderFactory;
import app.di.module.ApiServiceFactory;
import app.data.remote.ApiService;
import app.data.remote.RemoteRepository;
import app.data.remote.http.HttpApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@DaggerGenerated
@SuppressWarnings("unchecked")
public final class AppComponentImpl implements AppComponent {
  private Provider<Application> applicationProvider;

  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> okHttpBuilderProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ApiService> apiServiceProvider;

  /**
   * Second client chain, made by the plain builder factory and kept apart from
   * okHttpClientProvider; its Retrofit feeds only the HttpApi provider.
   */
  private Provider<OkHttpClient.Builder> upOkHttpBuilderProvider;

  private Provider<OkHttpClient> upOkHttpClientProvider;

  private Provider<Retrofit> upRetrofitProvider;

  private Provider<HttpApi> repositoryDataSourceProvider;

  private Provider<RemoteRepository> repositoryProvider;

  private Provider<RealmHelper> realmHelperProvider;

  private AppComponentImpl(AppModule appModule, NetworkModule networkModuleParam) {
    initialize(appModule, networkModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModule, final NetworkModule networkModuleParam) {
    // Statement order is required. Each provider is passed to the factory of a later one, so
    // moving a line above the line that assigns its input would hand that factory null.
    this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(appModule));
    this.retrofitBuilderProvider = DoubleCheck.provider(RetrofitBuilderFactory.create(networkModuleParam));
    this.okHttpBuilderProvider = DoubleCheck.provider(ClientBuilderFactory.create(networkModuleParam));
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(networkModuleParam, okHttpBuilderProvider));
    this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(networkModuleParam, retrofitBuilderProvider, okHttpClientProvider));
    this.apiServiceProvider = DoubleCheck.provider(ServiceFactory.create(networkModuleParam, retrofitProvider));
    this.upOkHttpBuilderProvider = DoubleCheck.provider(PlainClientBuilderFactory.create(networkModuleParam));
    this.upOkHttpClientProvider = DoubleCheck.provider(PlainOkHttpClientFactory.create(networkModuleParam, upOkHttpBuilderProvider));
    // This chain reuses retrofitBuilderProvider, so both Retrofit factories receive the same
    // memoized Retrofit.Builder object.
    this.upRetrofitProvider = DoubleCheck.provider(PlainRetrofitFactory.create(networkModuleParam, retrofitBuilderProvider, upOkHttpClientProvider));
    this.repositoryDataSourceProvider = DoubleCheck.provider(ApiServiceFactory.create(networkModuleParam, upRetrofitProvider));
    // The repository depends on both API providers, so its first get() can trigger creation of
    // both network chains.
    this.repositoryProvider = DoubleCheck.provider(RepositoryFactory.create(appModule, apiServiceProvider, repositoryDataSourceProvider));
    this.realmHelperProvider = DoubleCheck.provider(RealmHelperFactory.create(appModule));
  }

  @Override
  public RemoteRepository getDataRepository() {
    return repositoryProvider.get();
  }

  @Override
  public ApiService getApiService() {
    return apiServiceProvider.get();
  }

  @Override
  public HttpApi getHttpApi() {
    return repositoryDataSourceProvider.get();
  }

  @Override
  public RealmHelper getRealmHelper() {
    return realmHelperProvider.get();
  }

  @Override
  public Application getContext() {
    return applicationProvider.get();
  }

  @Override
  public void injectApplication(MsApplication app) {
  }

  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // NetworkModule is optional: if none was set, a new one from the no-argument constructor is
      // used. AppModule has no default and must be supplied.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new AppComponentImpl(appModule, networkModule);
    }
  }
}
