/*
 * Loads the home feed for a list view and keeps its paging, filter and location choices as mutable
 * state, set through setters before the next loadHomeList or refreshHome. Each feed response has
 * its item nicknames swapped for locally stored remarks before it reaches the view. loadHomeList
 * restarts at page 1 and normalises city and region names, and refreshHome fetches the following
 * page. After a first-page load, a recommend list with more than four items gets a banner inserted
 * at index 4, announced on RxBus. An activity list may instead raise a city prompt that is shown
 * once per city. retryEmptyLoad pages a separate feed and requests again while the response stays
 * empty.
 */
package app.home.mainlist;

import android.app.Activity;
import android.content.DialogInterface;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.module.bean.HomePageBannerBean;
import com.melvovia.siyue.module.bean.HomePageBannerListBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.db.MarkName;
import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.module.event.MainCityEvent;
import com.melvovia.siyue.module.event.MainCityRefreshEvent;
import com.melvovia.siyue.module.event.RecBannerNotifyEvent;
import com.melvovia.siyue.module.http.exception.ApiException;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.data.remote.http.RetryWithDelay;
import app.db.DbManager;
import app.contract.HomeContract;
import app.ui.mvp.BasePresenter;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.SpHelper;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

/**
 * Every request is registered with addDisposable from BasePresenter, and results and errors are
 * delivered to the HomeContract.View2 held in view.
 */
public class MainListPresenter extends BasePresenter<HomeContract.View2> implements HomeContract.Presenter {

    public static final String TAG = "MainListPresenter";
    private final RemoteRepository remoteRepository;
    /**
     * Page number for getHomeByType. loadHomeList resets it to 1 and refreshHome pre-increments
     * it, so the first refresh after a load asks for page 2.
     */
    private int pageIndex = 1;
    private String sortType = "0";
    /**
     * Compared with ACTIVITY_TYPE and RECOMMEND_TYPE after a first-page load to choose between the
     * city prompt and banner insertion.
     */
    private String listType = "activity";
    private String channelType = "ordinary";
    /**
     * The height and age bounds below are sent with every getHomeByType call and are replaced
     * together by setFilterParams.
     */
    private int minHeight = 50;
    private int maxHeight = 500;
    private int minAge = 18;
    private int maxAge = 60;
    /**
     * Page counter for getHomeFeedPaged. retryEmptyLoad increments it before each request, so
     * starting at 1 makes the first call ask for page 2.
     */
    private int loadMoreRequestCount = 1;
    /**
     * Third argument of getHomeFeedPaged. It cycles after empty responses, as traced in
     * retryEmptyLoad.
     */
    private int emptyRetryCount = 1;
    /**
     * While true, an activity load sends cityType 3 and the next activity response runs the
     * city-query branch of showCityAlert, which clears it.
     */
    private boolean cityQueryPending;
    /**
     * Ensures MainCityRefreshEvent is posted at most once per presenter instance.
     */
    private boolean cityEventSent;
    /**
     * First argument of getHomeByType. loadHomeList puts it back to 2 when cityName is "全国".
     */
    private int cityType = 2;
    private int sourceType = 1;
    private String countryName = "中国";
    private String cityName = "";
    private String regionName = "";
    public static final String ACTIVITY_TYPE = "activity";
    public static final String RECOMMEND_TYPE = "recommend";
    public static final String NEW_PEOPLE_TYPE = "newPeople";
    public static final String FOLLOW_TYPE = "follow";
    /**
     * refreshHome stores its observer here and loadHomeList stores its observer in
     * refreshDisposable.
     */
    private HttpObserver<HomeListBean> loadMoreDisposable;
    private HttpObserver<HomeListBean> refreshDisposable;

    public RealmHelper realmHelper;


    /**
     * Set after construction by MainListPresenterMembersInjector, so it is still null inside the
     * constructor. showCityAlert and postRequest read it.
     */
    @Inject
    public Activity activity;

    @Inject
    public MainListPresenter(RemoteRepository apiService, RealmHelper realmHelper) {
        this.remoteRepository = apiService;
        this.realmHelper = realmHelper;
    }

    /**
     * Fetches the next page with the current filters. On success the result goes to
     * showRecommendList, and on failure null is passed instead.
     */
    @Override
    public void refreshHome() {
        addDisposable(loadMoreDisposable = remoteRepository
                .getHomeByType(cityType, sourceType, countryName, listType, sortType, regionName, cityName, MsApplication.customerId, ++pageIndex, minHeight, maxHeight, minAge, maxAge, 18)
                .compose(RxSchedulers.applyIoDefault())
                .compose(RxSchedulers.applyMain())
                .map(new Function<HomeListBean, HomeListBean>() {
                    @Override
                    public HomeListBean apply(HomeListBean homeListBean) throws Exception {
                        if (homeListBean != null && homeListBean.homeDataDtos != null) {
                            for (HomeListBean.HomeDataDtosBean dataDtosBean : homeListBean.homeDataDtos) {
                                String key = dataDtosBean.customerId;
                                MarkName markName = DbManager.getInstance().queryMarkName(key);
                                if (markName != null) {
                                    dataDtosBean.nickName = markName.remark;
                                }
                            }
                        }
                        return homeListBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<HomeListBean>() {
                    @Override
                    public void onNext(HomeListBean homeListBean) {
                        view.showRecommendList(homeListBean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Undoes the pre-increment so the same page is asked for next time. For
                        // example, if page 3 fails, pageIndex returns to 2 and the next refresh
                        // requests 3 again.
                        --pageIndex;
                        view.showRecommendList(null);
                    }
                }));
    }

    /**
     * Reloads from page 1. Placeholder selections in cityName and regionName become empty strings
     * before the request, so the server gets no city or region for them.
     */
    @Override
    public void loadHomeList() {
        pageIndex = 1;
        // Only "全国" also resets cityType to 2; the other cleared city values keep the current
        // cityType.
        if ("全国".equals(cityName)) {
            cityName = "";
            cityType = 2;
        }
        if ("海外".equals(cityName)) {
            cityName = "";
        }
        if ("全省".equals(cityName)) {
            cityName = "";
        }
        if ("全国".equals(regionName)) {
            regionName = "";
        }
        if ("海外".equals(regionName)) {
            regionName = "";
        }
        if ("港澳台".equals(regionName)) {
            regionName = "";
        }
        // Runs after the "全国" check, so on the activity list a pending city query wins and the
        // request goes out with cityType 3.
        if (listType.equals("activity")) {
            if (cityQueryPending) {
                cityType = 3;
            }
        }
        addDisposable(refreshDisposable = remoteRepository.getHomeByType(cityType, sourceType, countryName, listType, sortType, regionName, cityName, MsApplication.customerId, pageIndex, minHeight, maxHeight, minAge, maxAge, 18)
                .compose(RxSchedulers.applyIoDefault())
                .compose(RxSchedulers.applyMain())
                .map(new Function<HomeListBean, HomeListBean>() {
                    @Override
                    public HomeListBean apply(HomeListBean homeListBean) throws Exception {
                        if (homeListBean != null && homeListBean.homeDataDtos != null) {
                            for (HomeListBean.HomeDataDtosBean dataDtosBean : homeListBean.homeDataDtos) {
                                String key = dataDtosBean.customerId;
                                MarkName markName = DbManager.getInstance().queryMarkName(key);
                                if (markName != null) {
                                    dataDtosBean.nickName = markName.remark;
                                }
                            }
                        }
                        return homeListBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<HomeListBean>() {
                    @Override
                    public void onNext(HomeListBean homeListBean) {
                        // The list is shown first. A recommend-list banner arrives later and is
                        // inserted into this same list object.
                        view.showHomeList(homeListBean);
                        if (listType.equals(RECOMMEND_TYPE)) {
                            // The banner goes at index 4, so more than four items are needed. With
                            // 5 items, the banner becomes the fifth of six.
                            if (homeListBean.homeDataDtos != null && homeListBean.homeDataDtos.size() > 4) {
                                insertBannerIntoList(homeListBean);
                            }
                        }
                        if (listType.equals(ACTIVITY_TYPE)) {
                            showCityAlert(homeListBean);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Unlike refreshHome, a failed first page only shows the error text and
                        // leaves the displayed list alone.
                        view.showMessage(e.getDisplayMessage());
                    }
                }));
    }

    /**
     * JSON literal shaped like a banner response: a list holding one entry with id, redirect type
     * and text, param, redirect and image URLs, area type and text, description and title.
     */
    public String sampleBannerJson = "{\n" +
            "        \"list\":[\n" +
            "            {\n" +
            "                \"id\":79,\n" +
            "                \"redirectType\":2,\n" +
            "                \"redirectTypeText\":\"跳转URL\",\n" +
            "                \"param\":\"[]\",\n" +
            "                \"redirectUrl\":\"https://test.app.example/app/shareCrazy/index.html?customerId=91325047\",\n" +
            "                \"imgUrl\":\"http://images.example/banner-pic/upload-file1539850875917.jpg\",\n" +
            "                \"showAreaType\":3,\n" +
            "                \"showAreaTypeText\":\"话题详情页\",\n" +
            "                \"description\":\"我恐高，但是为了完成他的心愿，和他一起完成了澳门塔双人跳。邀你一起记录自己做过最疯狂的事情。\",\n" +
            "                \"title\":\"你为他/她做过最疯狂的事情是什么呢？\"\n" +
            "            }\n" +
            "        ]\n" +
            "    }";

    /**
     * Fetches banners through the application component's API service rather than
     * remoteRepository. The whole banner list is wrapped into one item of item type 1 and inserted
     * at index 4 of the already displayed list. RecBannerNotifyEvent then carries that list to its
     * subscribers. A null or empty banner list inserts nothing.
     */
    private void insertBannerIntoList(HomeListBean homeListBean) {
        addDisposable(MsApplication.getAppComponent().getApiService().getHomePageBanner().compose(RxSchedulers.applyIo())
                .compose(RxSchedulers.applyMain())
                .subscribeWith(new HttpObserver<HomePageBannerBean>() {
                    @Override
                    public void onNext(HomePageBannerBean homePageBannerBean) {
                        if (homePageBannerBean != null) {
                            List<HomePageBannerListBean> bannerLists = homePageBannerBean.list;
                            if (bannerLists != null && bannerLists.size() > 0) {
                                HomeListBean.HomeDataDtosBean dataDtosBean = new HomeListBean.HomeDataDtosBean();
                                dataDtosBean.banner = homePageBannerBean.list;
                                dataDtosBean.setItemType(1);
                                // Re-checked in the callback, so the banner only lands after the
                                // first four entries when the list still has more than four.
                                if (homeListBean.homeDataDtos.size() > 4) {
                                    homeListBean.homeDataDtos.add(4, dataDtosBean);
                                    RxBus.getDefault().post(new RecBannerNotifyEvent(homeListBean.homeDataDtos));
                                }
                            }
                        }
                    }
                }));
    }


    /**
     * @param sortType   排序类型
     * @param minHeight  最小身高
     * @param maxHeight  最大身高
     * @param minAge     最小年龄
     * @param maxAge     最大年龄
     */
    public void setFilterParams(String sortType, int minHeight, int maxHeight, int minAge, int maxAge) {
        // Values are only stored here; the next loadHomeList or refreshHome sends them.
        this.sortType = sortType;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        this.minAge = minAge;
        this.maxAge = maxAge;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns this so setSourceType and setCountryName can be chained.
     */
    public MainListPresenter setSourceType(int soureType) {
        this.sourceType = soureType;
        return this;
    }

    public MainListPresenter setCountryName(String countryName) {
        this.countryName = countryName;
        return this;
    }

    /**
     * loadHomeList can override this: it resets to 2 for "全国" and switches to 3 for a pending city
     * query on the activity list.
     */
    public void setCityType(int cityType) {
        this.cityType = cityType;
    }

    public void setCityQueryPending(boolean cityQueryPending) {
        this.cityQueryPending = cityQueryPending;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    /**
     * Asks the server to remove the current customer's record. On code 0 the list reloads from
     * page 1, and the server message is toasted in both outcomes.
     */
    public void checkAndRefresh() {
        addDisposable(remoteRepository.removeRecord(MsApplication.customerId).subscribeWith(new HttpObserver<HttpResponse<Object>>() {
            @Override
            public void onNext(HttpResponse<Object> objectHttpResponse) {
                if (objectHttpResponse.getCode() == 0) {
                    loadHomeList();
                    ToastUtils.show(objectHttpResponse.getMessage());
                } else {
                    ToastUtils.show(objectHttpResponse.getMessage());
                }
            }
        }));
    }

    /**
     * Sends the raw JSON body, resubscribing on failure through RetryWithDelay(1, 800), and hands
     * the response to showResponse. This is the only observer here that is built with the
     * activity.
     */
    public void postRequest(String jsonBody) {
        addDisposable(remoteRepository.sendRequest(jsonBody).retryWhen(new RetryWithDelay(1, 800))
                .subscribeWith(new HttpObserver<HttpResponse<Object>>(activity) {
                    @Override
                    public void onNext(HttpResponse<Object> objectHttpResponse) {
                        view.showResponse(objectHttpResponse);
                    }
                }));
    }
    public boolean isCityQueryPending() {
        return cityQueryPending;
    }

    public boolean isCityEventSent() {
        return cityEventSent;
    }

    /**
     * Requests the next page of the paged feed with page size 6. The map step applies the same
     * remark substitution as the other loads, and a non-empty result goes to showHomeMore.
     */
    public void retryEmptyLoad() {
        loadMoreRequestCount += 1;
        addDisposable(remoteRepository.getHomeFeedPaged(loadMoreRequestCount, 6, emptyRetryCount)
                .retryWhen(new RetryWithDelay(1, 800))
                .compose(RxSchedulers.applyIoDefault())
                .map(new Function<HomeListBean, HomeListBean>() {
                    @Override
                    public HomeListBean apply(HomeListBean homeListBean) throws Exception {
                        if (homeListBean.homeDataDtos != null) {
                            for (HomeListBean.HomeDataDtosBean bean : homeListBean.homeDataDtos) {
                                String key = bean.customerId;
                                MarkName markName = DbManager.getInstance().queryMarkName(key);
                                if (markName != null) {
                                    bean.nickName = markName.remark;
                                }
                            }
                        }
                        return homeListBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<HomeListBean>() {
                    @Override
                    public void onNext(HomeListBean homeListBean) {
                        if (homeListBean.homeDataDtos != null && homeListBean.homeDataDtos.size() != 0) {
                            view.showHomeMore(homeListBean);
                        } else {
                            // An empty page restarts paging and the method calls itself again, so
                            // requests repeat until a page has items. Customers with sex "1" cycle
                            // emptyRetryCount from 1 to 4, and others cycle it between 1 and 2.
                            // For example, for sex "1", an empty reply at count 1 sets the count
                            // to 2 and loadMoreRequestCount to 0. The recursive call then raises
                            // loadMoreRequestCount to 1, so page 1 is requested with count 2.
                            if ("1".equals(MsApplication.customerInfo.sex)) {
                                if (emptyRetryCount < 4) {
                                    loadMoreRequestCount = 0;
                                    emptyRetryCount += 1;
                                } else {
                                    loadMoreRequestCount = 0;
                                    emptyRetryCount = 1;
                                }
                                retryEmptyLoad();
                            } else {
                                if (emptyRetryCount < 2) {
                                    loadMoreRequestCount = 0;
                                    emptyRetryCount += 1;
                                } else {
                                    loadMoreRequestCount = 0;
                                    emptyRetryCount = 1;
                                }
                                retryEmptyLoad();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        view.showMessage(e.getDisplayMessage());
                    }
                }));
    }

    /**
     * Decides what follows an activity-list load. With a city query pending, it posts
     * MainCityEvent with the response's two status fields. It may also show a one-time confirm
     * dialog chosen by countryQueryType, and then clears the pending flag. Otherwise it posts
     * MainCityRefreshEvent once.
     */
    private void showCityAlert(HomeListBean homeListBean) {
        // The shown-once flag is stored per city because the key appends cityName. It reads as
        // true until a dialog's OK button stores false.
        Boolean isFirstShowAlert = SpHelper.with(activity).getBoolean("sp_is_first_show_alert" + cityName, true);
        if (cityQueryPending) {
            LogUtils.d(TAG, "homeListBean.mustCityQueryStatus = " + homeListBean.mustCityQueryStatus);
            LogUtils.d(TAG, "homeListBean.countryQueryType = " + homeListBean.countryQueryType);
            RxBus.getDefault().post(new MainCityEvent(homeListBean.mustCityQueryStatus, homeListBean.countryQueryType));
            switch (homeListBean.countryQueryType) {
                case 1:
                    // mustCityQueryStatus 2 switches cityName to "全国" without a dialog. The next
                    // loadHomeList then clears it and sets cityType to 2.
                    if (homeListBean.mustCityQueryStatus == 2) {
                        setCityName("全国");
                    } else {
                        if (isFirstShowAlert) {
                            DialogUtils.showConfirmDialog(activity, activity.getString(R.string.city_tips, cityName), activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    SpHelper.with(activity).putBoolean("sp_is_first_show_alert" + cityName, Boolean.FALSE); //以城市名作为key的一部分，每个城市只提示一次
                                }
                            });
                        }
                    }
                    break;
                case 2:
                    if (isFirstShowAlert) {
                        // Cases 2 and 3 put a fixed zone name into the message, but still key the
                        // shown-once flag by the current cityName.
                        DialogUtils.showConfirmDialog(activity, activity.getString(R.string.city_tips, "港澳台专区"), activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SpHelper.with(activity).putBoolean("sp_is_first_show_alert" + cityName, Boolean.FALSE);
                            }
                        });
                    }
                    break;
                case 3:
                    if (isFirstShowAlert) {
                        DialogUtils.showConfirmDialog(activity, activity.getString(R.string.city_tips, "海外专区"), activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SpHelper.with(activity).putBoolean("sp_is_first_show_alert" + cityName, Boolean.FALSE);
                            }
                        });
                    }
                    break;
                // Other countryQueryType values show nothing, yet the pending flag below is still
                // cleared.
                default:
                    break;

            }
            // Cleared after every branch, so later activity loads take the else path.
            cityQueryPending = false;
        } else {
            if (!cityEventSent) {
                cityEventSent = true;
                RxBus.getDefault().post(new MainCityRefreshEvent());
            }
        }
    }

}
