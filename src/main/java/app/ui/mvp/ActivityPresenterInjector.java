/*
 * Supplies a BaseActivity's presenter for Dagger. injectMembers pulls one presenter of type T from
 * the provider on each call and passes it to injectMPresenter, which writes it to the activity's
 * presenter field. create is the factory entry point, and the generic T ties the provider's
 * presenter type to the activity's type parameter.
 */
package app.ui.mvp;

import com.melvovia.siyue.ui.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ActivityPresenterInjector<T extends app.ui.mvp.MvpPresenter> implements MembersInjector<BaseActivity<T>> {
  private final Provider<T> mPresenterProvider;

  public ActivityPresenterInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends app.ui.mvp.MvpPresenter> MembersInjector<BaseActivity<T>> create(
      Provider<T> mPresenterProvider) {
    return new ActivityPresenterInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseActivity<T> instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  @InjectedFieldSignature("com.melvovia.siyue.ui.base.BaseActivity.mPresenter")
  public static <T extends app.ui.mvp.MvpPresenter> void injectMPresenter(
      BaseActivity<T> instance, T mPresenter) {
    instance.presenter = mPresenter;
  }
}
