/*
 * Dagger members injector for the received-gift activity. It holds a provider of RemoteRepository,
 * supplied through create or the constructor. Each injectMembers call asks the provider for an
 * instance and passes it to injectRetrofitHelper, which assigns it to the activity's giftService
 * field. The static inject method can also be called with a repository obtained elsewhere.
 */
package app.mine.binding;

import app.data.remote.RemoteRepository;
import com.melvovia.siyue.ui.mine.activity.ReceiveGiftActivity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class ReceiveGiftMembersInjector implements MembersInjector<ReceiveGiftActivity> {
  private final Provider<RemoteRepository> retrofitHelperProvider;

  public ReceiveGiftMembersInjector(Provider<RemoteRepository> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  public static MembersInjector<ReceiveGiftActivity> create(
      Provider<RemoteRepository> retrofitHelperProvider) {
    return new ReceiveGiftMembersInjector(retrofitHelperProvider);
  }

  @Override
  public void injectMembers(ReceiveGiftActivity instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  @InjectedFieldSignature("com.melvovia.siyue.ui.mine.activity.ReceiveGiftActivity.mRetrofitHelper")
  public static void injectRetrofitHelper(ReceiveGiftActivity instance,
      RemoteRepository retrofitHelper) {
    instance.giftService = retrofitHelper;
  }
}
