package app.di.component;

import android.app.Application;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.db.RealmHelper;

import app.data.remote.ApiService;
import app.data.remote.RemoteRepository;
import app.data.remote.http.HttpApi;
import app.di.module.AppModule;
import app.di.module.NetworkModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Application-wide component, built once by MsApplication.getAppComponent(). Its provision methods
 * are all that the activity and fragment components can reach.
 */
@Singleton
@Component(modules = {AppModule.class, NetworkModule.class})
public interface AppComponent {
    RemoteRepository getDataRepository();

    /** The main chain's Retrofit service (headers, host rewrite). */
    ApiService getApiService();

    /** The plain chain's Retrofit service, for files and raw URLs. */
    HttpApi getHttpApi();

    RealmHelper getRealmHelper();

    Application getContext();

    void injectApplication(MsApplication app);
}
