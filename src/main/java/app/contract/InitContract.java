/*
 * Pairs a view and a presenter for app start-up. The presenter loads init data, update info and a
 * token, and binds an account. The view receives each result or a matching error message, with
 * separate error callbacks for init, token and login.
 */
package app.contract;

import com.melvovia.siyue.module.bean.CustomerPermissionBean;
import com.melvovia.siyue.module.bean.InitBean;
import com.melvovia.siyue.module.bean.TeenStatusBean;
import com.melvovia.siyue.module.bean.TokenBean;
import com.melvovia.siyue.module.bean.UpdateBean;

import app.ui.mvp.MvpPresenter;
import app.ui.mvp.MvpView;

public interface InitContract {

    public static interface View2 extends MvpView {
        void showInit(InitBean initBean);

        void showHomePopup(InitBean.HomePopUpConfigBean body);

        void showInitConfig(InitBean initBean);

        void saveToken(TokenBean tokenBody);

        void showTeenStatus(TeenStatusBean body);

        void showLoginError(String msg);

        void showPermission(CustomerPermissionBean body);

        void showInitError(String msg);

        void showUpdate(UpdateBean body);

        void showTokenError(String msg);
    }

    public static interface Presenter extends MvpPresenter<View2> {
        /**
         * Takes an RxPermissions instance along with a flag telling whether this is the
         * init-config case.
         */
        void bindAccount(app.permission.RxPermissions rxPermissions, boolean isInitConfig);

        void loadUpdate();

        void loadInit();

        void loadToken();
    }
}
