/*
 * Provides app-wide singletons: the Application passed in at construction, a RemoteRepository
 * built from the ApiService and HttpApi that NetworkModule supplies, and a RealmHelper made with
 * its no-argument constructor.
 */
package app.di.module;

import android.app.Application;

import app.data.remote.ApiService;
import app.data.remote.RemoteRepository;
import app.data.remote.http.HttpApi;

import com.melvovia.siyue.module.db.RealmHelper;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    public RemoteRepository provideRemoteRepository(ApiService apiService, HttpApi httpApi) {
        // Both services are injected, so building the repository first requires both Retrofit
        // stacks to be created.
        return new RemoteRepository(apiService, httpApi);
    }

    @Provides
    @Singleton
    public RealmHelper provideRealmHelper() {
        return new RealmHelper();
    }
}
