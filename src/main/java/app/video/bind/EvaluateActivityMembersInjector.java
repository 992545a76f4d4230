/*
 * Supplies an EvaluateActivity with its RemoteRepository. injectMembers pulls an instance from the
 * provider on every call and hands it to injectRetrofitHelper, which stores it in the activity's
 * callApi field. create is a static factory equivalent to the constructor.
 */
package app.video.bind;

import com.melvovia.siyue.ui.video.activity.EvaluateActivity;

import app.data.remote.RemoteRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class EvaluateActivityMembersInjector implements MembersInjector<EvaluateActivity> {
  private final Provider<RemoteRepository> retrofitHelperProvider;

  public EvaluateActivityMembersInjector(Provider<RemoteRepository> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  public static MembersInjector<EvaluateActivity> create(
      Provider<RemoteRepository> retrofitHelperProvider) {
    return new EvaluateActivityMembersInjector(retrofitHelperProvider);
  }

  @Override
  public void injectMembers(EvaluateActivity instance) {
    // A new get() is made for each injection, so whether instances are shared depends on the
    // provider's own scope.
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  @InjectedFieldSignature("com.melvovia.siyue.ui.video.activity.EvaluateActivity.mRetrofitHelper")
  public static void injectRetrofitHelper(EvaluateActivity instance,
      RemoteRepository retrofitHelper) {
    instance.callApi = retrofitHelper;
  }
}
