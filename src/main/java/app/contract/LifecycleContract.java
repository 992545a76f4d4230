/*
 * Minimal view and presenter pair: one load call, plus view callbacks for a network error, a retry
 * and being shown.
 */
package app.contract;

import app.ui.mvp.MvpPresenter;
import app.ui.mvp.MvpView;

public interface LifecycleContract {
  public static interface View2 extends MvpView {
    void showNetworkError();

    void onRetry();

    void onShown();
  }

  public static interface Presenter extends MvpPresenter<View2> {
    void onLoad();
  }
}
