/*
 * Pairs a view and a presenter for the launch screen. Once a user is loaded, the presenter may
 * show a launcher ad with a countdown and then sends the view to login or home.
 */
package app.contract;

import com.melvovia.siyue.module.bean.LauncherAdBean;
import com.melvovia.siyue.module.db.UserBean;

import app.ui.mvp.MvpPresenter;
import app.ui.mvp.MvpView;

public interface WelcomeContract {
  public static interface View2 extends MvpView {
    void showLauncherAd(LauncherAdBean launcherAdBean);

    void navigateToLogin();

    void navigateToHome();

    void onAdCountdownEnd();

    void onAdClicked();

    void updateCountdown(int countdown);
  }

  public static interface Presenter extends MvpPresenter<View2> {
    void onUserLoaded(UserBean userBean);

    void onPause();

    void onDestroy();
  }


}
