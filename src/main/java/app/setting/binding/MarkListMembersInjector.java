/*
 * Gives a MarkListActivity its RemoteRepository. The Provider from create or the constructor is
 * asked for one value per injectMembers call, and the static injectRetrofitHelper stores that
 * value in the activity's apiService field. The static method can also be called directly to set
 * the field to any value the caller chooses.
 */
package app.setting.binding;

import com.melvovia.siyue.ui.setting.activity.MarkListActivity;

import javax.inject.Provider;

import app.data.remote.RemoteRepository;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class MarkListMembersInjector implements MembersInjector<MarkListActivity> {
  private final Provider<RemoteRepository> retrofitHelperProvider;

  public MarkListMembersInjector(Provider<RemoteRepository> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  public static MembersInjector<MarkListActivity> create(
      Provider<RemoteRepository> retrofitHelperProvider) {
    return new MarkListMembersInjector(retrofitHelperProvider);
  }

  @Override
  public void injectMembers(MarkListActivity instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  @InjectedFieldSignature("com.melvovia.siyue.ui.setting.activity.MarkListActivity.mRetrofitHelper")
  public static void injectRetrofitHelper(MarkListActivity instance,
      RemoteRepository retrofitHelper) {
    instance.apiService = retrofitHelper;
  }
}
