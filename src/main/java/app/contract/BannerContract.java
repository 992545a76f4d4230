/*
 * Pairs a view and a presenter for a screen that shows banners above a list of home items. The
 * presenter's banner, paging and recommendation calls take no arguments, so all results come back
 * through the view callbacks, which carry either bean lists or success and state flags.
 */
package app.contract;

import com.melvovia.siyue.module.bean.BannerListBean;
import com.melvovia.siyue.module.bean.HomeListBean;

import java.util.List;

import app.ui.mvp.MvpPresenter;
import app.ui.mvp.MvpView;

/**
 * @Description:
 * 首页广告
 */
public interface BannerContract {
    public static interface View2 extends MvpView {
        void showBanners(List<BannerListBean.BannerBean> bannerBeans);

        void showList(List<HomeListBean> homeListBeans);

        void appendList(List<HomeListBean> homeListBeans);

        void showRefreshing();

        /**
         * The two flags report whether the refresh succeeded and whether refreshing is still in
         * progress.
         */
        void setRefreshState(boolean success ,boolean refreshing);

        void setLoadState(boolean success ,boolean hasMore);

        void hideBanner();
    }

    public static interface Presenter extends MvpPresenter<View2> {
        void loadBanner();
        void refreshBanner();

        void loadMore();

        void loadRecommend();
    }
}
