/*
 * Pairs a view and a presenter for searching customers. searchCustomer takes three string filters,
 * and the view shows either a matching customer list or an empty-search state.
 */
package app.contract;

import com.melvovia.siyue.module.bean.CustomerInfoBean;

import java.util.List;

import app.ui.mvp.MvpPresenter;
import app.ui.mvp.MvpView;

public interface CustomerListContract {
    public static interface View2 extends MvpView {
        void showCustomerList(List<CustomerInfoBean> customerInfoBean);

        void showSearchEmpty();
    }

    public static interface Presenter extends MvpPresenter<View2> {
        void searchCustomer(String customer, String age, String sound);
    }
}
