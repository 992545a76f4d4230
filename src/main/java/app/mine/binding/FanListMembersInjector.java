/*
 * Dagger members injector for the fan list activity. Through create or the constructor it keeps a
 * provider of RemoteRepository. Each injectMembers call takes an instance from that provider and
 * passes it to injectRetrofitHelper, which writes it into the activity's presenter field. The
 * static inject method can also be called directly with a repository already in hand.
 */
package app.mine.binding;

import app.data.remote.RemoteRepository;
import com.melvovia.siyue.ui.mine.activity.FanListActivity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class FanListMembersInjector implements MembersInjector<FanListActivity> {
  private final Provider<RemoteRepository> retrofitHelperProvider;

  public FanListMembersInjector(Provider<RemoteRepository> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  public static MembersInjector<FanListActivity> create(
      Provider<RemoteRepository> retrofitHelperProvider) {
    return new FanListMembersInjector(retrofitHelperProvider);
  }

  @Override
  public void injectMembers(FanListActivity instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  @InjectedFieldSignature("com.melvovia.siyue.ui.mine.activity.FanListActivity.mRetrofitHelper")
  public static void injectRetrofitHelper(FanListActivity instance,
      RemoteRepository retrofitHelper) {
    instance.presenter = retrofitHelper;
  }
}
