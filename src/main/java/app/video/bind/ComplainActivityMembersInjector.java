/*
 * Supplies ComplainActivity with its RemoteRepository. injectMembers takes one instance from the
 * provider and writes it directly into the activity's mRetrofitHelper field.
 */
package app.video.bind;

import com.melvovia.siyue.ui.video.activity.ComplainActivity;

import app.data.remote.RemoteRepository;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class ComplainActivityMembersInjector implements dagger.MembersInjector<ComplainActivity> {
  private final Provider<RemoteRepository> retrofitHelperProvider;

  public ComplainActivityMembersInjector(Provider<RemoteRepository> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  public static dagger.MembersInjector<ComplainActivity> create(
      Provider<RemoteRepository> retrofitHelperProvider) {
    return new ComplainActivityMembersInjector(retrofitHelperProvider);
  }

  @Override
  public void injectMembers(ComplainActivity instance) {
    // get() runs once per injection, so whether activities share one repository depends on how the
    // provider is scoped.
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  @dagger.internal.InjectedFieldSignature("com.melvovia.siyue.ui.video.activity.ComplainActivity.mRetrofitHelper")
  public static void injectRetrofitHelper(ComplainActivity instance,
      RemoteRepository retrofitHelper) {
    // Assigned directly from another package, so this field must stay public.
    instance.mRetrofitHelper = retrofitHelper;
  }
}
