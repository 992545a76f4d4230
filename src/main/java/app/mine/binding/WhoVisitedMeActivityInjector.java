/*
 * Sets a WhoVisitedMeActivity's userApi field. injectMembers takes one RemoteRepository from the
 * provider per call and hands it to the static setter, which can also be used directly with an
 * instance already held.
 */
package app.mine.binding;

import app.data.remote.RemoteRepository;
import com.melvovia.siyue.ui.mine.activity.WhoVisitedMeActivity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class WhoVisitedMeActivityInjector implements MembersInjector<WhoVisitedMeActivity> {
    private final Provider<RemoteRepository> retrofitHelperProvider;

    public WhoVisitedMeActivityInjector(Provider<RemoteRepository> retrofitHelperProvider) {
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    public static MembersInjector<WhoVisitedMeActivity> create(Provider<RemoteRepository> retrofitHelperProvider) {
        return new WhoVisitedMeActivityInjector(retrofitHelperProvider);
    }

    @Override
    public void injectMembers(WhoVisitedMeActivity instance) {
        // The provider is asked on every injection, so whether activities share one repository
        // depends on the provider's scope.
        injectUserApi(instance, retrofitHelperProvider.get());
    }


    @InjectedFieldSignature("com.melvovia.siyue.ui.mine.activity.WhoVisitedMeActivity.mRetrofitHelper")
    public static void injectUserApi(WhoVisitedMeActivity instance, RemoteRepository userApi) {
        instance.userApi = userApi;
    }
}
