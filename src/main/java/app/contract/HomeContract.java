/*
 * Pairs a view and a presenter for the home list. loadHomeList and refreshHome take no arguments,
 * and results arrive through separate view callbacks for the first page, further pages,
 * recommendations and a raw HttpResponse.
 */
package app.contract;

import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.module.bean.HttpResponse;

import app.ui.mvp.MvpPresenter;
import app.ui.mvp.MvpView;

/**
 * @Description:
 * 视图接口 --- 逻辑接口
 * 契约类   实现类
 */
public interface HomeContract {
    public static interface View2 extends MvpView {
        void showHomeList(HomeListBean homeListBean);

        void showHomeMore(HomeListBean homeListBean);

        void showRecommendList(HomeListBean recommendListBean);

        void showResponse(HttpResponse<Object> objectHttpResponse);

    }

    public static interface Presenter extends MvpPresenter<View2> {
        void loadHomeList();

        void refreshHome();
    }
}
