/*
 * Dagger members injector for the follow list activity. It keeps a provider of RemoteRepository,
 * given through create or the constructor. Each injectMembers call fetches an instance from that
 * provider and hands it to injectRetrofitHelper, which stores it in the activity's
 * followRepository field. The static inject method can be used on its own when a repository is
 * already available.
 */
package app.mine.binding;

import app.data.remote.RemoteRepository;
import com.melvovia.siyue.ui.mine.activity.FollowListActivity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class FollowListMembersInjector implements MembersInjector<FollowListActivity> {
  private final Provider<RemoteRepository> retrofitHelperProvider;

  public FollowListMembersInjector(Provider<RemoteRepository> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  public static MembersInjector<FollowListActivity> create(
      Provider<RemoteRepository> retrofitHelperProvider) {
    return new FollowListMembersInjector(retrofitHelperProvider);
  }

  @Override
  public void injectMembers(FollowListActivity instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  @InjectedFieldSignature("com.melvovia.siyue.ui.mine.activity.FollowListActivity.mRetrofitHelper")
  public static void injectRetrofitHelper(FollowListActivity instance,
      RemoteRepository retrofitHelper) {
    instance.followRepository = retrofitHelper;
  }
}
