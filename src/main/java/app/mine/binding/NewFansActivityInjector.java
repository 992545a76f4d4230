/*
 * Supplies a NewFansActivity's fansApi field. injectMembers asks the provider for one
 * RemoteRepository per call and passes it to the static setter, which may also be called on its
 * own with an existing instance.
 */
package app.mine.binding;

import app.data.remote.RemoteRepository;
import com.melvovia.siyue.ui.mine.activity.NewFansActivity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class NewFansActivityInjector implements MembersInjector<NewFansActivity> {
    private final Provider<RemoteRepository> retrofitHelperProvider;

    public NewFansActivityInjector(Provider<RemoteRepository> retrofitHelperProvider) {
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    public static MembersInjector<NewFansActivity> create(Provider<RemoteRepository> retrofitHelperProvider) {
        return new NewFansActivityInjector(retrofitHelperProvider);
    }

    @Override
    public void injectMembers(NewFansActivity instance) {
        // The provider is called again each time, so whether activities share one repository
        // depends on the provider's scope.
        injectFansApi(instance, retrofitHelperProvider.get());
    }


    @InjectedFieldSignature("com.melvovia.siyue.ui.mine.activity.NewFansActivity.mRetrofitHelper")
    public static void injectFansApi(NewFansActivity instance, RemoteRepository fansApi) {
        instance.fansApi = fansApi;
    }
}
