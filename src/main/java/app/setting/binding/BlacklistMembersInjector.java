/*
 * Supplies a BlacklistActivity with its RemoteRepository. create or the constructor keeps a
 * Provider, and each injectMembers call takes one value from it and hands it to
 * injectRetrofitHelper, which writes the activity's blacklistApi field. Because
 * injectRetrofitHelper is static, it can also be called directly with any RemoteRepository,
 * without a Provider.
 */
package app.setting.binding;

import com.melvovia.siyue.ui.setting.activity.BlacklistActivity;

import javax.inject.Provider;

import app.data.remote.RemoteRepository;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class BlacklistMembersInjector implements MembersInjector<BlacklistActivity> {
  private final Provider<RemoteRepository> retrofitHelperProvider;

  public BlacklistMembersInjector(Provider<RemoteRepository> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  public static MembersInjector<BlacklistActivity> create(
      Provider<RemoteRepository> retrofitHelperProvider) {
    return new BlacklistMembersInjector(retrofitHelperProvider);
  }

  @Override
  public void injectMembers(BlacklistActivity instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  @InjectedFieldSignature("com.melvovia.siyue.ui.setting.activity.BlacklistActivity.mRetrofitHelper")
  public static void injectRetrofitHelper(BlacklistActivity instance, RemoteRepository retrofitHelper) {
    instance.blacklistApi = retrofitHelper;
  }
}
