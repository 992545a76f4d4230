/*
 * Hosts the trend tab: a header with hot dynamics, recommended topics and a banner row, above a
 * pager with two feed pages, a main trend feed and a same-city list. lazyLoad builds everything in
 * order: bus subscriptions, header lists (which start their network loads), the pages, then the
 * location client. The city, province and filter values live in public fields of the two page
 * fragments. The filter dialog, the location listener and the bus events write only into the page
 * that is currently selected, and then reload it. App bar offsets and touch events are forwarded
 * so a partly dragged header collapses when the finger lifts.
 */
package com.melvovia.siyue.ui.trend.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.AddressBean;
import com.melvovia.siyue.module.bean.DynamicNewsNumberBean;
import com.melvovia.siyue.module.bean.HomeRecBannerBean;
import com.melvovia.siyue.module.bean.HotDynamicList;
import com.melvovia.siyue.module.bean.TopicRecommendBean;
import com.melvovia.siyue.module.bean.TrendCityEvent;
import com.melvovia.siyue.module.event.NewDynamicNumBean;
import com.melvovia.siyue.service.PlayerService;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.main.adapter.HomeRecBannerAdapter;
import com.melvovia.siyue.ui.main.adapter.RecommendPagerAdapter;
import com.melvovia.siyue.ui.main.fragment.MainSameCityFragment;
import com.melvovia.siyue.ui.trend.activity.HotTrendActivity;
import com.melvovia.siyue.ui.trend.activity.MoreTopicActivity;
import com.melvovia.siyue.ui.trend.activity.TopicDetailActivity;
import com.melvovia.siyue.ui.trend.activity.TrendDetailActivity;
import com.melvovia.siyue.ui.trend.activity.TrendMsgListActivity;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;
import com.melvovia.siyue.widget.AddressPickTask;
import com.melvovia.siyue.widget.LazyViewPager;
import com.melvovia.siyue.widget.convenientbanner.ScaleTransitionPagerTitleView;
import com.melvovia.siyue.widget.dialog.MainFilterDialog;
import com.melvovia.siyue.widget.framework.entity.City;
import com.melvovia.siyue.widget.framework.entity.County;
import com.melvovia.siyue.widget.framework.entity.Province;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.UIUtil;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.google.android.material.appbar.AppBarLayout;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.StringUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the app bar offset listener, the pull-to-refresh listener and the filter dialog's
 * callback, so the dialog's city picker, location button and confirm action all come back here.
 */
public class TrendFragment extends SimpleFragment implements AppBarLayout.OnOffsetChangedListener, SwipeRefreshLayout.OnRefreshListener, MainFilterDialog.FilterListener {

    public static final String TAG = "TrendFragment";
    @BindView(R.id.sw_main_top)
    public MagicIndicator mMagicIndicator;
    @BindView(R.id.trend_viewpager)
    public LazyViewPager mTrendViewpager;
    @BindView(R.id.iv_filter)
    public ImageView mIvFilter;
    @BindView(R.id.main_rec_header_recycler)
    public RecyclerView mRecyclerView;
    @BindView(R.id.layout_content)
    public FrameLayout mFrameLayout;
    @BindView(R.id.btn_new_msg)
    public TextView mBtnNewMsg;
    @BindView(R.id.appbar)
    public AppBarLayout mAppbar;
    @BindView(R.id.main_content)
    public CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.recycler_hot_trend)
    public RecyclerView mRecyclerHotTrend;
    @BindView(R.id.recycler_hot_topic)
    public RecyclerView mRecyclerHotTopic;
    @BindView(R.id.top_audio_view)
    public AudioTopView mTopAudioView;
    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;
    @BindView(R.id.trend_iv_search)
    public TextView mTrendTvSearch;

    /**
     * Index 0 is always indexFragment and index 1 is sameCityFragment; the casts in onPageSelected
     * and every getCurrentItem() branch depend on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Its length sets both the indicator's tab count and the pager's offscreen limit, so it must
     * have as many entries as fragments.
     */
    private String[] titles;

    private TrendIndexFragment indexFragment;
    private MainSameCityFragment sameCityFragment;
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> hotDynamicAdapter;
    private BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder> topicAdapter;
    private HomeRecBannerAdapter bannerAdapter;
    private AddressBean addressBean;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    private Dialog loadingDialog;
    private MainFilterDialog.Builder filterBuilder;

    /**
     * Seeded from MsApplication.addressBean in initPages or in the AddressBean event, and
     * overwritten by every ensure call from the filter dialog.
     */
    private String city;
    private String province;
    /**
     * True only after the picker returns the province-wide entry; copied into
     * indexFragment.isInitialized or sameCityFragment.isRequesting for the current page.
     */
    private boolean allProvince;
    /**
     * Last verticalOffset reported by the app bar: 0 when fully expanded and negative as it
     * collapses; handleTouch compares it with touchDownOffset.
     */
    private int offset;
    private int touchDownOffset;
    private int totalScrollRange;
    /**
     * Set only by requestLocation and cleared after the next successful fix, so only that one fix
     * reloads the current page.
     */
    private boolean needLocate;
    /**
     * True after a default city or a successful location fix, false after a manual pick; copied
     * into isPendingRefresh or hasMore and passed on to the filter dialog.
     */
    private boolean locationChanged;
    /**
     * Public and not set in this class; loadIndexIfReady reloads the index page only after both
     * this flag and cityReady are true, whichever becomes true first.
     */
    public boolean viewReady;
    /**
     * Set only by the AddressBean event handler, once the city has been written into both pages.
     */
    private boolean cityReady;

    public String bannerJson = "{\"list\":[\n" +
            "{\"id\":181,\"redirectType\":3,\"redirectTypeText\":\"原生\",\"param\":\"[]\",\"redirectUrl\":\"com.chengbo.siyue.ui.main.activity.AudioChatActivity\",\"imgUrl\":\"http://assets-test.example/banner-pic/upload-file1555401146637.jpg\",\"showAreaType\":20,\"showAreaTypeText\":\"首页-推荐页V2\",\"description\":\"思月墙\",\"title\":\"语音聊\"},\n" +
            "{\"id\":181,\"redirectType\":3,\"redirectTypeText\":\"原生\",\"param\":\"[]\",\"redirectUrl\":\"com.chengbo.siyue.ui.main.activity.HkWallActivity\",\"imgUrl\":\"http://assets-test.example/banner-pic/upload-file1555401146637.jpg\",\"showAreaType\":20,\"showAreaTypeText\":\"首页-推荐页V2\",\"description\":\"思月墙\",\"title\":\"音乐墙\"},"
            + "{\"id\":183,\"redirectType\":3,\"redirectTypeText\":\"原生\",\"param\":\"[]\",\"redirectUrl\":\"com.chengbo.siyue.ui.trend.activity.AudioDynamicActivity\",\"imgUrl\":\"http://assets-test.example/banner-pic/upload-file1553762548550.jpg\",\"showAreaType\":20,\"showAreaTypeText\":\"首页-推荐页V2\",\"description\":\"思月语音\",\"title\":\"思月语音\"},"
            + "{\"id\":184,\"redirectType\":3,\"redirectTypeText\":\"原生\",\"param\":\"[]\",\"redirectUrl\":\"com.chengbo.siyue.ui.reward.activity.RewardhallActivity\",\"imgUrl\":\"http://assets-test.example/banner-pic/upload-file1553762617566.jpg\",\"showAreaType\":20,\"showAreaTypeText\":\"首页-推荐页V2\",\"description\":\"悬赏大厅\",\"title\":\"悬赏大厅\"},\n"
            + "\n" +
            "{\"id\":185,\"redirectType\":3,\"redirectTypeText\":\"原生\",\"param\":\"[{\\\"key\\\":\\\"type\\\",\\\"value\\\":\\\"4\\\"},{\\\"key\\\":\\\"title\\\",\\\"value\\\":\\\"颜值聊主\\\"}]\",\"redirectUrl\":\"com.chengbo.siyue.ui.main.activity.MainListActivity\",\"imgUrl\":\"http://assets-test.example/banner-pic/upload-file1553762849269.jpg\",\"showAreaType\":20,\"showAreaTypeText\":\"首页-推荐页V2\",\"description\":\"颜值聊主\",\"title\":\"颜值聊主\"}\n"
            + "\n" +
            "\n" +
            "\n" +
            "]\n" +
            "\n" +
            "}";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trend;
    }

    /**
     * Runs on each lazyLoad and each time the fragment is shown again, so the translucent, light
     * status bar is applied again; below KitKat nothing changes.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTranslucentForImageView(activity, 0, mCoordinatorLayout);
            SystemUtils.setLightStatusBar(activity.getWindow(), true);
        }
    }

    /**
     * Called at the end of every location callback, success or failure, so each startLocation
     * yields at most one handled fix.
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Each subscription is registered through addDisposable and is delivered on the main thread by
     * ioMain, so the handlers can touch views and page fields directly.
     */
    private void initListener() {
        addDisposable(RxBus.getInstance().toObservable(TrendCityEvent.class).compose(RxSchedulers.ioMain())
                .subscribeWith(new HttpObserver<TrendCityEvent>() {
                    @Override
                    public void onNext(TrendCityEvent trendCiyEvent) {
                        LogUtils.debug(TAG, "trendCiyEvent.mustCityQueryStatus = " + trendCiyEvent.mustCityQueryStatus);
                    }
                }));
        addDisposable(RxBus.getInstance().toObservable(AddressBean.class).compose(RxSchedulers.ioMain())
                .subscribeWith(new HttpObserver<AddressBean>() {

                    @Override
                    public void onNext(AddressBean addressBean) {
                        // Runs only while city is still empty, so an address posted after
                        // initPages found a default city is ignored; the values come from
                        // MsApplication.addressBean, not from the posted bean.
                        if (TextUtils.isEmpty(city)) {
                            city = StringUtils.formatCityName(MsApplication.addressBean.city);
                            province = MsApplication.addressBean.province;
                            // Before initPages has run indexFragment is null, so nothing is
                            // applied and cityReady stays false; initPages then reads
                            // MsApplication.addressBean itself.
                            if (indexFragment != null) {
                                locationChanged = true;
                                indexFragment.isPendingRefresh = locationChanged;
                                sameCityFragment.hasMore = locationChanged;

                                indexFragment.currentCity = city;
                                indexFragment.area = province;
                                indexFragment.filterMode = 1;
                                sameCityFragment.cityCode = city;
                                sameCityFragment.sexFilter = province;

                                // Marks the city as ready and tries the deferred first load of the
                                // index page.
                                cityReady = true;
                                loadIndexIfReady();
                            }
                        }
                    }
                }));
        // The feed page posts the unread count of my trend notifications.
        addDisposable(RxBus.getInstance().toObservable(DynamicNewsNumberBean.class).compose(RxSchedulers.ioMain())
                .subscribeWith(new HttpObserver<DynamicNewsNumberBean>() {
                    @Override
                    public void onNext(DynamicNewsNumberBean number) {
                        updateNewMsgCount(number);
                    }
                }));
        // Registered here rather than in initPages, so offsets can reach onOffsetChanged before
        // the pages exist; onOffsetChanged checks the pager before forwarding.
        mAppbar.addOnOffsetChangedListener(this);
    }

    @NonNull
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> createHotDynamicAdapter() {
        BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> hotDynamicAdapter = new BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder>(R.layout.item_hot_dynamic, new ArrayList<HotDynamicList.DynamicHotListBean>()) {
            @Override
            public void convert(BaseViewHolder helper, HotDynamicList.DynamicHotListBean item) {
                ImageView view = helper.getView(R.id.item_iv_hot_dynamic);

                // dynamic type 2 is an audio dynamic
                helper.setVisible(R.id.tv_audio_type, item.dynamicType == 2 ? true : false);

                // Loads the 480-sized variant of the photo and falls back to ic_load_none when the
                // load fails.
                ImageLoader.loadWithError(mContext, ImageUrlHelper.toUrl480(item.photo), R.drawable.ic_load_none, view);
            }
        };
        hotDynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotDynamicList.DynamicHotListBean item = (HotDynamicList.DynamicHotListBean) adapter.getItem(position);
                TrendDetailActivity.launchTrendDetail(context, item.dynamicId, 1);
            }
        });

        return hotDynamicAdapter;
    }

    @NonNull
    private BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder> createTopicAdapter() {
        BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder> topicAdapter = new BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder>(R.layout.item_rec_topic, new ArrayList<TopicRecommendBean.ListBean>()) {
            @Override
            public void convert(BaseViewHolder helper, TopicRecommendBean.ListBean item) {
                // An empty title or slogan is written as "" instead of being skipped, so recycled
                // rows are always overwritten; a non-empty title is wrapped by the topic_area
                // format string.
                helper.setText(R.id.tv_topic_title, TextUtils.isEmpty(item.title) ? "" : mContext.getString(R.string.topic_area, item.title))
                        .setText(R.id.tv_topic_content, TextUtils.isEmpty(item.slogan) ? "" : item.slogan);
                ImageView view = helper.getView(R.id.iv_topic_bac);
                // An empty imgUrl passes "" to loadSafe, with no cover conversion.
                String url = !TextUtils.isEmpty(item.imgUrl) ? ImageUrlHelper.toUrl480Cover(item.imgUrl) : "";

                ImageLoader.loadSafe(mContext, url, view);

                ImageView vLabel = helper.getView(R.id.iv_label);
                // The label view is hidden whenever labelUrl is empty, so a recycled row cannot
                // keep an earlier label.
                if (!TextUtils.isEmpty(item.labelUrl)) {
                    ImageLoader.loadSafe(mContext, item.labelUrl, vLabel);
                    vLabel.setVisibility(View.VISIBLE);
                } else {
                    vLabel.setVisibility(View.GONE);
                }
            }
        };
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicRecommendBean.ListBean item = (TopicRecommendBean.ListBean) adapter.getItem(position);
                TopicDetailActivity.launch(context, item.topicId);
            }
        });
        return topicAdapter;
    }

    /**
     * Must run after initRecyclerViews and before initLocation, as lazyLoad orders it, because the
     * location and dialog callbacks dereference indexFragment and sameCityFragment.
     */
    private void initPages() {
        indexFragment = TrendIndexFragment.newInstance(0);
        sameCityFragment = new MainSameCityFragment();

        fragments.add(indexFragment);
        fragments.add(sameCityFragment);

        // With a default address present, both pages are marked with locationChanged and the
        // formatted city name before they are attached to the pager.
        AddressBean defaultCity = MsApplication.addressBean;
        if (defaultCity != null) {
            locationChanged = true;
            city = StringUtils.formatCityName(defaultCity.city);
            province = MsApplication.addressBean.province;
            indexFragment.isPendingRefresh = locationChanged;
            sameCityFragment.hasMore = locationChanged;
        }

        // These assignments run even without a default address, so both pages can receive null
        // values for city and province until the AddressBean event or the dialog sets them.
        indexFragment.currentCity = city;
        indexFragment.area = province;
        sameCityFragment.cityCode = city;
        sameCityFragment.sexFilter = province;
        titles = context.getResources().getStringArray(R.array.trendTitle);

        // Pairs titles[i] with fragments.get(i); fragments must already hold both pages.
        RecommendPagerAdapter adapter = new RecommendPagerAdapter(getChildFragmentManager(), titles, fragments);
        mTrendViewpager.setAdapter(adapter);
        // With an offscreen limit equal to the title count (2 for two titles), neither page is
        // destroyed while the user switches tabs, so its fields and loaded data survive.
        mTrendViewpager.setOffscreenPageLimit(titles.length);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Pivot 0.65 sets the horizontal point the navigator scrolls the selected tab toward.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // fixed line width mode
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Indicator line is 3dp high, 10dp wide and rounded with a 3dp radius.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // Accelerating start and decelerating end make the line stretch and then catch up
                // while the pages scroll.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.main_text_black));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleView = new ScaleTransitionPagerTitleView(context);
                // Each tab shows titles[index] at text size 20, and a tap selects the page with
                // the same index.
                scaleView.setText(titles[index]);
                scaleView.setTextSize(20);
                scaleView.setPadding(3);
                scaleView.setNormalColor(getResources().getColor(R.color.main_text_grey));
                //加粗选中的字体
                scaleView.setSelectTypeBold(true);
                scaleView.setSelectedColor(getResources().getColor(R.color.main_text_black));
                scaleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTrendViewpager.setCurrentItem(index);
                    }
                });
                return scaleView;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
        // The pager's scroll events are forwarded to the indicator by hand, and the pager's own
        // listener is replaced here.
        mTrendViewpager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // After forwarding, the newly shown page is lazy-loaded and the filter icon and
                // search text turn red when that page's filter flag is set.
                mMagicIndicator.onPageSelected(position);
                LogUtils.debug(TAG, "position = " + position);
                switch (position) {
                    case 0:
                        // The cast holds only because fragments.get(0) is the TrendIndexFragment
                        // added in this method.
                        TrendIndexFragment tif = (TrendIndexFragment) fragments.get(position);
                        tif.lazyLoad();
                        tif.refreshAdapter();
                        // isVisibleToUser is set to true by ensure when the dialog confirms with
                        // isEsip.
                        if (tif.isVisibleToUser) {
                            mIvFilter.setImageResource(R.drawable.ic_filter_red);
                            mTrendTvSearch.setTextColor(getResources().getColor(R.color.main_red));

                        } else {
                            mIvFilter.setImageResource(R.drawable.ic_filter_black);
                            mTrendTvSearch.setTextColor(getResources().getColor(R.color.main_text_black));
                        }
                        break;
                    case 1:
                        MainSameCityFragment tvf = (MainSameCityFragment) fragments.get(position);
                        tvf.lazyLoad();
                        // isLoading is set to true by ensure on the same-city page when the dialog
                        // confirms with isEsip.
                        if (tvf.isLoading) {
                            mIvFilter.setImageResource(R.drawable.ic_filter_red);
                            mTrendTvSearch.setTextColor(getResources().getColor(R.color.main_red));
                        } else {
                            mIvFilter.setImageResource(R.drawable.ic_filter_black);
                            mTrendTvSearch.setTextColor(getResources().getColor(R.color.main_text_black));
                        }
                        break;
                }
            }
        });
    }


    /**
     * Both horizontal adapters must exist before loadTrendData runs, because its network results
     * call setNewData on them.
     */
    private void initRecyclerViews() {
        mRecyclerHotTrend.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        hotDynamicAdapter = createHotDynamicAdapter();
        mRecyclerHotTrend.setAdapter(hotDynamicAdapter);

        topicAdapter = createTopicAdapter();
        mRecyclerHotTopic.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerHotTopic.setAdapter(topicAdapter);

        loadTrendData();
    }

    /**
     * Battery-saving mode with address lookup and a 30000 ms timeout; the client only reports
     * through locationListener after startLocation is called from the permission callback.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setNeedAddress(true);
        locationOption.setHttpTimeOut(30000);
        locationClient.setLocationOption(locationOption);
    }

    /**
     * Only a non-null customer whose certification equals "1" triggers the notification-enabled
     * check.
     */
    private void checkCertification() {
        if (MsApplication.customerInfo != null && "1".equals(MsApplication.customerInfo.certification)) {
            SystemUtils.checkNotificationEnabled(context, false);
        }
    }

    /**
     * Because lazyLoad creates locationClient last, this must not run before lazyLoad has
     * finished, or startLocation would be called on null.
     */
    private void requestLocationPermission(boolean showLoading) {
        if (showLoading) {
            loadingDialog = DialogUtils.showLoadingDialog(context, "定位中...", true);
        }
        // requestEach emits one Permission for the single location permission; the decision is
        // handled in accept.
        addDisposable(new app.permission.RxPermissions(activity).requestEach(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<app.permission.Permission>() {
            @Override
            public void accept(app.permission.Permission permission) throws Exception {
                if (permission.granted) {
                    // Starts an asynchronous fix; the result arrives later in locationListener,
                    // which stops the client again.
                    locationClient.startLocation();
                    // Permission granted
                    String message = permission.name + " is granted.";
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    String message = permission.name + " is denied. More info should be provided.";
                    // Denied but still askable: only a toast asking the user to enable location.
                    ToastUtils.show("请打开app的定位权限！");
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    String message = permission.name + " is denied.";
                    // Denied without rationale: the toast points the user to the app settings
                    // page.
                    ToastUtils.show("请到应用设置页面打开app的定位权限！");
                }

                // Dismissed after every outcome; when showLoading was false, this receives
                // whatever dialog reference the field still holds.
                DialogUtils.dismissDialog(loadingDialog);
            }
        }));
    }

    /**
     * On success, the city and province are written only into the page that is currently selected,
     * so the other page keeps its previous location.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功，回调信息，设置相关消息
                    String locationCity = amapLocation.getCity();
                    String locationProvince = amapLocation.getProvince();
                    locationChanged = true;
                    if (mTrendViewpager != null) {
                        if (mTrendViewpager.getCurrentItem() == 0) {
                            indexFragment.isPendingRefresh = locationChanged;
                        } else {
                            sameCityFragment.hasMore = locationChanged;
                        }
                    }
                    // filterBuilder is set by location(), so the open dialog's location button
                    // shows the newly found city.
                    if (filterBuilder != null) {
                        filterBuilder.mBtnLocation.setText(locationCity);
                    }
                    // A located city is never province-wide, so the flag copied into the current
                    // page is always false here.
                    allProvince = false;

                    if (mTrendViewpager != null) {
                        if (mTrendViewpager.getCurrentItem() == 0) {
                            indexFragment.isInitialized = allProvince;
                            indexFragment.area = locationProvince;
                            indexFragment.currentCity = locationCity;
                        } else {
                            sameCityFragment.isRequesting = allProvince;
                            sameCityFragment.sexFilter = locationProvince;
                            sameCityFragment.cityCode = locationCity;
                        }
                    }

                    // needLocate is true only after requestLocation; fixes started from the
                    // dialog's location button update fields without reloading.
                    if (needLocate) {
                        if (mTrendViewpager.getCurrentItem() == 0) {
                            indexFragment.reloadDynamics();
                        } else {
                            sameCityFragment.loadFirstPage();
                        }
                        needLocate = false;
                    }
                } else {
                    //定位失败,错误日志
                    LogUtils.error("location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    // Every error is logged, and only error code 12 also shows the permission
                    // toast.
                    if (amapLocation.getErrorCode() == 12) {
                        ToastUtils.show("请打开app的定位权限");
                    }
                }

            } else {
                LogUtils.debug(TAG, "aMapLocation为空");
            }
            // Runs for null results, errors and successes alike, so the client never keeps
            // locating after one callback.
            stopLocation();
        }
    };

    /**
     * A positive count shows the button with the count formatted into trend_new_msg, for example 3
     * gives the string with 3; zero or a negative count hides it.
     */
    public void updateNewMsgCount(DynamicNewsNumberBean message) {
        if (message.newsNumber > 0) {
            mBtnNewMsg.setVisibility(View.VISIBLE);
            mBtnNewMsg.setText(getString(R.string.trend_new_msg, message.newsNumber));
        } else {
            mBtnNewMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike location(), this marks the next successful fix to reload the current page and always
     * shows the loading dialog.
     */
    public void requestLocation() {
        needLocate = true;
        requestLocationPermission(true);
    }

    @Override
    public void lazyLoad() {
        if (MsApplication.getPlayerService() == null) {
            // Binds with the application context so the binding does not depend on this fragment's
            // context; it runs only while no player service is registered.
            context.getApplicationContext().bindService(new Intent(context.getApplicationContext(), PlayerService.class), MsApplication.getServiceConnection(), Context.BIND_AUTO_CREATE);
        }
        initStatusBar();
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mSwLayout.setOnRefreshListener(this);
        initListener();
        initRecyclerViews();
        initPages();
        // Publishes this fragment's audio bar through a static field of the application class.
        MsApplication.audioTopView = mTopAudioView;
        initLocation();
    }


    /**
     * Null-checked because it can be called before the views are bound.
     */
    public void setRefreshEnabled(boolean enabled) {
        if (mSwLayout != null) {
            mSwLayout.setEnabled(enabled);
        }
    }

    @Override
    public void chooseCity(MainFilterDialog.Builder builder) {
        AddressPickTask task = new AddressPickTask(activity);
        task.setHideCounty(true);
        task.setHideProvince("港澳台");
        task.setHideProvince("海外");
        task.setHideProvince("全国");
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.show("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // A manual pick clears the located state, so the current page's flag and the
                // dialog both see that the area was chosen by hand.
                locationChanged = false;
                if (mTrendViewpager != null) {
                    if (mTrendViewpager.getCurrentItem() == 0) {
                        indexFragment.isPendingRefresh = locationChanged;
                    } else {
                        sameCityFragment.hasMore = locationChanged;
                    }
                }
                String areaName = city.getAreaName();
                // For the four province names compared here areaProvince is "", so a pick there
                // keeps only the city; any other province keeps its name.
                String areaProvince = (province.getAreaName().equals("北京") || province.getAreaName().equals("上海") ||
                        province.getAreaName().equals("天津") || province.getAreaName().equals("重庆")) ? "" : province.getAreaName();
                // Remembers the raw pick so the next picker opens preselected on it.
                addressBean = new AddressBean(province.getAreaName(), city.getAreaName());
                // When the picked city name equals this literal, the choice becomes province-wide
                // and areaName becomes the province, or "" for the four listed names.
                if ("全省".equals(areaName)) {
                    allProvince = true;
                    builder.setIsAllProvince(true);
                    areaName = areaProvince;
                } else {
                    areaName = StringUtils.formatCityName(areaName);
                    allProvince = false;
                    builder.setIsAllProvince(false);
                }

                if (mTrendViewpager != null) {
                    if (mTrendViewpager.getCurrentItem() == 0) {
                        indexFragment.isInitialized = allProvince;
                        // For a province-wide pick the page's city field keeps its previous value
                        // and only the province changes.
                        if (!allProvince) {
                            indexFragment.currentCity = areaName;
                        }
                        indexFragment.area = areaProvince;
                    } else {
                        sameCityFragment.isRequesting = allProvince;
                        if (!allProvince) {
                            sameCityFragment.cityCode = areaName;
                        }
                        sameCityFragment.sexFilter = areaProvince;
                    }
                }
                builder.mBtnChooseCity.setText(areaName);
            }
        });
        // With no earlier pick the picker opens on a fixed default province and city; if execute
        // throws, it is retried with the literal pair in the catch block.
        try {
            if (addressBean != null) {
                task.execute(addressBean.province, addressBean.city);
            } else {
                task.execute("广东省", "深圳");
            }
        } catch (Exception e) {
            e.printStackTrace();
            task.execute("全国", "全国");
        }
    }

    @Override
    public void ensure(String province, String city, Integer intScore, boolean isOnline, boolean isEsip) {
        this.province = province;
        this.city = city;
        if (mTrendViewpager.getCurrentItem() == 0) {
            // isEsip sets the page's filter flag and turns the icon red; nothing here resets the
            // flag, so it stays set for later page switches.
            if (isEsip) {
                indexFragment.isVisibleToUser = true;
                mIvFilter.setImageResource(R.drawable.ic_filter_red);
                mTrendTvSearch.setTextColor(getResources().getColor(R.color.main_red));
            }
            // Both province and city empty selects filterMode 2; otherwise filterMode 1 with the
            // given area, for example ("", "") gives 2 and a named city gives 1.
            if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
                indexFragment.filterMode = 2;
            } else {
                indexFragment.filterMode = 1;
                indexFragment.currentCity = city;
                indexFragment.area = province;
            }
            // intScore and isOnline are copied into the index page as filterId and useAlternateApi
            // before the reload reads them.
            indexFragment.filterId = intScore;
            indexFragment.useAlternateApi = isOnline;
            indexFragment.reloadDynamics();
        } else {
            sameCityFragment.cityCode = city;
            sameCityFragment.sexFilter = province;
            sameCityFragment.ageFilter = intScore;
            // The same-city page takes intScore as ageFilter and reloads from its first page
            // before its flag is set.
            sameCityFragment.loadFirstPage();
            if (isEsip) {
                sameCityFragment.isLoading = true;
                mIvFilter.setImageResource(R.drawable.ic_filter_red);
                mTrendTvSearch.setTextColor(getResources().getColor(R.color.main_red));
            }
        }
    }

    @Override
    public String getCurrentProvince() {
        String province = "";
        if (mTrendViewpager != null) {
            switch (mTrendViewpager.getCurrentItem()) {
                case 0:
                    if (indexFragment != null) {
                        province = indexFragment.area;
                    }
                    break;
                case 1:
                    if (sameCityFragment != null) {
                        province = sameCityFragment.sexFilter;
                    }
                    break;
            }
        }
        return province;
    }

    @Override
    public void location(MainFilterDialog.Builder builder) {
        filterBuilder = builder;
        requestLocationPermission(true);
    }


    /**
     * Stops the spinner only when it is showing and the view is bound.
     */
    public void stopRefresh() {
        if (mSwLayout != null && mSwLayout.isRefreshing()) {
            mSwLayout.setRefreshing(false);
        }
    }


    /**
     * Collapses a partly dragged header when the finger lifts, using offsets reported through
     * onOffsetChanged between the down and up events.
     */
    public void handleTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownOffset = offset;
                totalScrollRange = mAppbar.getTotalScrollRange();
                LogUtils.debug(TAG, "totalScrollRange = " + totalScrollRange);
                break;
            case MotionEvent.ACTION_UP:
                // Offsets are 0 when expanded and negative when collapsed, so a positive temp
                // means the header moved up; for example down at 0 and up at -40 gives 40.
                int temp = touchDownOffset - offset;
                LogUtils.debug(TAG, "temp = " + temp);
                // The header collapses only for a partial upward move: with a range of 200, a temp
                // of 40 collapses it, while 0, a negative value or 200 and above leave it as it
                // is.
                if (totalScrollRange > 0 && temp > 0 && temp < totalScrollRange) {
                    mAppbar.setExpanded(false, true);
                }
                break;
        }
    }

    @OnClick(R.id.btn_new_msg)
    public void onBtnMsgClicked() {
        startActivity(new Intent(context, TrendMsgListActivity.class));
        mBtnNewMsg.setVisibility(View.GONE);
        RxBus.getInstance().post(new NewDynamicNumBean());
    }

    /**
     * 筛选
     */
    @OnClick(R.id.iv_filter)
    public void onClickedFilter() {
        // Opens the dialog with the current page's area, city, filter id and flags; the boolean
        // arguments differ between the two pages.
        if (mTrendViewpager != null) {
            if (mTrendViewpager.getCurrentItem() == 0) {
                DialogUtils.showMainFilterDialog(context, this, indexFragment.area, indexFragment.currentCity, indexFragment.filterId, false,
                        indexFragment.isPendingRefresh, indexFragment.isInitialized, indexFragment.useAlternateApi, true);
            } else {
                DialogUtils.showMainFilterDialog(context, this, sameCityFragment.sexFilter, sameCityFragment.cityCode, sameCityFragment.ageFilter, true,
                        sameCityFragment.hasMore, sameCityFragment.isRequesting, false, false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.debug(TAG, "hidden = " + hidden);
        if (!hidden) {
            initStatusBar();
            checkCertification();
            if (mTopAudioView != null) {
                mTopAudioView.attachToPlayer();
                if (indexFragment != null) {
                    indexFragment.refreshAdapter();
                }

            }
        }
    }

    @OnClick(R.id.tv_more_hot)
    public void onMoreHotClicked(View view) {
        context.startActivity(new Intent(context, HotTrendActivity.class));
    }

    @OnClick(R.id.tv_more_topic)
    public void onMoreTopicClicked(View view) {
        context.startActivity(new Intent(context, MoreTopicActivity.class));
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (mTrendViewpager != null) {
            offset = verticalOffset;
            if (mTrendViewpager.getCurrentItem() == 0) {
                indexFragment.onOffsetChanged(appBarLayout, verticalOffset);
            } else {
                sameCityFragment.onOffsetChanged(appBarLayout, verticalOffset);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (mTrendViewpager != null) {
            switch (mTrendViewpager.getCurrentItem()) {
                case 0:
                    if (indexFragment != null) {
                        indexFragment.requestDynamics(false);
                    }
                    break;
                case 1:
                    if (sameCityFragment != null) {
                        sameCityFragment.loadFirstPage();
                    }
                    break;
            }
            loadTrendData();
        } else {
            mSwLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug(TAG, "onResume");
        if (mTopAudioView != null) {
            mTopAudioView.attachToPlayer();
            if (indexFragment != null) {
                indexFragment.refreshAdapter();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroyView();
    }

    /**
     * Returns 0 when the pager is not bound, the same index as the main page.
     */
    public int getCurrentPageIndex() {
        return mTrendViewpager == null ? 0 : mTrendViewpager.getCurrentItem();
    }

    /**
     * Only reloads once both cityReady and viewReady are true, so whichever flag is set last
     * triggers the single deferred load.
     */
    public void loadIndexIfReady() {
        if (cityReady && viewReady) {
            if (indexFragment != null) {
                indexFragment.reloadDynamics();
            }
        }
    }

    /**
     * Three independent requests; each success replaces the whole list, and a failed request
     * leaves its list as it was.
     */
    public void loadTrendData() {
        addDisposable(apiService.getHotDynamicList().compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<HotDynamicList>() {
                    @Override
                    public void onNext(HotDynamicList hotDynamicList) {
                        hotDynamicAdapter.setNewData(hotDynamicList.dynamicHotList);
                    }
                }));

        addDisposable(apiService.getTopicHomeRecommend().compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<TopicRecommendBean>() {
                    @Override
                    public void onNext(TopicRecommendBean topicRecommendBean) {
                        topicAdapter.setNewData(topicRecommendBean.list);
                    }
                }));

        addDisposable(apiService.getHomeRecommendBanner().compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<HomeRecBannerBean>() {
                    @Override
                    public void onNext(HomeRecBannerBean homeRecBannerBean) {
                        // A null, missing or empty banner list is ignored, so the earlier banner
                        // row stays on screen.
                        if (homeRecBannerBean != null &&
                                homeRecBannerBean.list != null &&
                                homeRecBannerBean.list.size() > 0) {
                            initBannerList(homeRecBannerBean);
                        }
                    }
                }));
    }

    /**
     * The span count equals the item count so every banner sits in one row, for example 4 banners
     * give 4 columns; each call creates a new adapter.
     */
    private void initBannerList(HomeRecBannerBean homeRecBannerBean) {
        GridLayoutManager manager = new GridLayoutManager(context, homeRecBannerBean.list.size());
        mRecyclerView.setLayoutManager(manager);
        bannerAdapter = new HomeRecBannerAdapter(homeRecBannerBean.list);
        mRecyclerView.setAdapter(bannerAdapter);
    }
}
