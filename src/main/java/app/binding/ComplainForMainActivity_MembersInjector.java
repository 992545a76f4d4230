/*
 * Fills ComplainForMainActivity's mRetrofitHelper field for Dagger. injectMembers asks the held
 * Provider for a RemoteRepository on each call and hands it to injectRetrofitHelper, which assigns
 * it. Whether each call yields the same repository depends on how the provider is scoped.
 */
package app.binding;

import com.melvovia.siyue.ui.main.activity.ComplainForMainActivity;

import app.data.remote.RemoteRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ComplainForMainActivity_MembersInjector implements MembersInjector<ComplainForMainActivity> {
  private final Provider<RemoteRepository> mRetrofitHelperProvider;

  public ComplainForMainActivity_MembersInjector(Provider<RemoteRepository> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  public static MembersInjector<ComplainForMainActivity> create(
      Provider<RemoteRepository> mRetrofitHelperProvider) {
    return new ComplainForMainActivity_MembersInjector(mRetrofitHelperProvider);
  }

  @Override
  public void injectMembers(ComplainForMainActivity instance) {
    injectRetrofitHelper(instance, mRetrofitHelperProvider.get());
  }

  @InjectedFieldSignature("com.melvovia.siyue.ui.main.activity.ComplainForMainActivity.mRetrofitHelper")
  public static void injectRetrofitHelper(ComplainForMainActivity instance,
      RemoteRepository mRetrofitHelper) {
    // This is a plain field write, so the instance must already exist and injection happens after
    // construction, not during it.
    instance.mRetrofitHelper = mRetrofitHelper;
  }
}
