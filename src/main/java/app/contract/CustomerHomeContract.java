/*
 * Pairs a view and a presenter for a customer's home page. The presenter's actions take a customer
 * id, and those that start share, chat, video or login also take a BaseActivity to act from. The
 * view offers callbacks for content, user info, errors, empty and progress states. It also exposes
 * its SkinActivity through getContext for presenter work that needs one.
 */
package app.contract;

import com.melvovia.siyue.module.bean.CustomerHomeBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.BaseActivity;
import com.melvovia.siyue.ui.base.SkinActivity;

import app.ui.mvp.MvpPresenter;
import app.ui.mvp.MvpView;

public interface CustomerHomeContract {
  public static interface View2 extends MvpView {
    void showHome(CustomerHomeBean customerHomeBean);

    void showRequestError(ApiException e);

    void showUserInfo(String avatar, String nickName, String birthday, String sex);

    void showApiError(ApiException e);

    void showEmpty();

    void hideProgress();

    void onLogout();

    void showProfile();

    SkinActivity getContext();

    void showSettings();

    void onLoadStart();

    void showSuccess();

    void onBlocked();

    void onFollowed();
  }

  public static interface Presenter extends MvpPresenter<View2> {
    void reportUser(String customerId);

    void startShare(String customerId,BaseActivity activity);

    void startChat(String customerId,BaseActivity activity);

    void uploadAvatar(app.permission.RxPermissions rxPermissions, String path);

    void onLoginCode(String code);

    void startVideo(String customerId,BaseActivity activity);

    void startLogin(String customerId,BaseActivity activity);
  }


}
