/*
 * Gives a DelCallActivity its RemoteRepository. injectMembers pulls one from the provider on each
 * call, and the static setter stores it in the activity's presenter field; callers can also invoke
 * the setter with an instance they already hold.
 */
package app.mine.binding;

import app.data.remote.RemoteRepository;
import com.melvovia.siyue.ui.mine.activity.DelCallActivity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class DelCallActivityInjector implements MembersInjector<DelCallActivity> {
    private final Provider<RemoteRepository> retrofitHelperProvider;

    public DelCallActivityInjector(Provider<RemoteRepository> retrofitHelperProvider) {
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    public static MembersInjector<DelCallActivity> create(Provider<RemoteRepository> retrofitHelperProvider) {
        return new DelCallActivityInjector(retrofitHelperProvider);
    }

    @Override
    public void injectMembers(DelCallActivity instance) {
        // There is one provider lookup per injection, so whether activities share a repository
        // depends on the provider's scope.
        injectPresenter(instance, retrofitHelperProvider.get());
    }


    @InjectedFieldSignature("com.melvovia.siyue.ui.mine.activity.DelCallActivity.mRetrofitHelper")
    public static void injectPresenter(DelCallActivity instance, RemoteRepository presenter) {
        instance.presenter = presenter;
    }
}
