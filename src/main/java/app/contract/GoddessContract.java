/*
 * Pairs a view and a presenter for the goddess application, keyed by customer id. The presenter
 * loads, applies or cancels. The view shows loading, application status, the video fee, customer
 * lookup results or an error message.
 */
package app.contract;

import com.melvovia.siyue.module.bean.ApplyGoddessBean;
import com.melvovia.siyue.module.bean.FindCusResultBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.VideoFeeBean;

import app.ui.mvp.MvpPresenter;
import app.ui.mvp.MvpView;

public interface GoddessContract {
    public static interface View2 extends MvpView {
        void showApplyLoading();

        /**
         * Receives the whole HttpResponse wrapper rather than only its body.
         */
        void showVideoFee(HttpResponse<VideoFeeBean> videoFeeBeanHttpResponse);

        void showApplySuccess();

        void showApplyStatus(ApplyGoddessBean applyGoddessBean);

        void showCustomerResult(FindCusResultBean findCusResultBean);

        void showGoddessError(String message);
    }

    public static interface Presenter extends MvpPresenter<View2> {
        void loadGoddess(String customerId);

        void cancelApply();

        void applyGoddess(String customerId);
    }
}
