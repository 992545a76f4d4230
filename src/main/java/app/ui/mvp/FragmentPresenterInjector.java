/*
 * Supplies a BaseFragment's presenter for Dagger. injectMembers takes one presenter of type T from
 * the provider on each call, and injectMPresenter assigns it to the fragment's presenter field.
 * The generic T links the provider's type to the fragment's presenter type, so a mismatched
 * provider fails to compile rather than at run time.
 */
package app.ui.mvp;

import com.melvovia.siyue.ui.base.BaseFragment;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class FragmentPresenterInjector<T extends app.ui.mvp.MvpPresenter> implements MembersInjector<BaseFragment<T>> {
  private final Provider<T> mPresenterProvider;

  public FragmentPresenterInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends app.ui.mvp.MvpPresenter> MembersInjector<BaseFragment<T>> create(
      Provider<T> mPresenterProvider) {
    return new FragmentPresenterInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseFragment<T> instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  @InjectedFieldSignature("com.melvovia.siyue.ui.base.BaseFragment.mPresenter")
  public static <T extends app.ui.mvp.MvpPresenter> void injectMPresenter(
      BaseFragment<T> instance, T mPresenter) {
    instance.presenter = mPresenter;
  }
}
