/*
 * Builds the home screen: four tab pages in a LazyViewPager, a MagicIndicator title strip kept in
 * step with swipes, and a city label. Everything is set up in lazyLoad, which creates the per-tab
 * address slots and page fragments, wires the navigator and page listener, and then subscribes to
 * RxBus permission and city events. The lists addressList and fragments are indexed by tab
 * position and shared by the page listener, the city picker callback, the event handlers and the
 * click handler. A city picked in the picker is written into the visible tab's slot, shown on the
 * label and pushed into that tab's fragment as filters. setLocation only stores a location that
 * the later city events consume.
 */
package com.melvovia.siyue.ui.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.AddressBean;
import com.melvovia.siyue.module.bean.CustomerPermissionBean;
import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.module.event.MainCityEvent;
import com.melvovia.siyue.module.event.MainCityRefreshEvent;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.main.adapter.RecommendPagerAdapter;
import com.melvovia.siyue.widget.AddressPickTask;
import com.melvovia.siyue.widget.LazyViewPager;
import com.melvovia.siyue.widget.convenientbanner.ScaleTransitionPagerTitleView;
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

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.share.LogUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.ui.main.event.PermissionRefreshEvent;
import app.util.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 首页
 */
public class MainFragment extends SimpleFragment {


    /**
     * Tag used for every debug log line in this fragment.
     */
    public static final String TAG = "MainFragment";

    /**
     * Filled by the injection call in initWidget, together with realmHelper.
     */
    @Inject
    public RemoteRepository presenter;

    @Inject
    public RealmHelper realmHelper;

    @BindView(R.id.layout_container)
    public LinearLayout mLayoutContainer;

    @BindView(R.id.vp_container)
    public LazyViewPager mViewPagerContainer;

    @BindView(R.id.sw_main_top)
    public MagicIndicator mMagicIndicator;

    @BindView(R.id.tv_city)
    public TextView mTvCity;

    /**
     * 标题
     */
    private List<String> titles;

    private CommonNavigator navigator;

    /**
     * 当前城市
     */
    private List<AddressBean> addressList = new ArrayList<>();

    /**
     * 当前
     */
    private int currentPosition = 1;

    /**
     * Page fragments in tab order: 0 RecFragment, 1 ActiveFragment, 2 NewFragment, 3
     * FollowFragment; every switch below casts by these indices, so the order must not change.
     * Null until lazyLoad runs.
     */
    private List<Fragment> fragments;

    /**
     * Set only by setLocation; the MainCityRefreshEvent handler refreshes ActiveFragment only when
     * it is true.
     */
    private boolean located;

    /**
     * Location stored by setLocation; copied into slot 1 by a type-1 MainCityEvent and handed to
     * ActiveFragment as its address filter on MainCityRefreshEvent.
     */
    private AddressBean locationAddress;

    @Override
    public void initWidget() {
        // Injection runs here so the injected fields are set before lazyLoad uses the fragment.
        createComponent().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void lazyLoad() {
        /**初始化*/
        AddressBean bean = new AddressBean("全国", "全国", "中国");
        // One address slot per tab, four in total, because every lookup indexes by the pager's
        // current item. All four start as the same bean, but later changes replace a slot with
        // set() and never mutate the shared bean, so the tabs stay independent.
        addressList.add(bean);
        addressList.add(bean);
        addressList.add(bean);
        addressList.add(bean);

        RecFragment recFragment = new RecFragment();
        ActiveFragment activeFragment = new ActiveFragment();
        NewFragment newFragment = new NewFragment();
        FollowFragment followFragment = new FollowFragment();
        fragments = new ArrayList<>();
        fragments.add(recFragment);
        fragments.add(activeFragment);
        fragments.add(newFragment);
        fragments.add(followFragment);

        // The tabTitle array supplies both the adapter's page titles and the navigator's tab
        // count, so its length has to match the four fragments.
        final String[] stringArray = context.getResources().getStringArray(R.array.tabTitle);
        titles = Arrays.asList(stringArray);
        RecommendPagerAdapter mPagerAdapter = new RecommendPagerAdapter(getChildFragmentManager(), stringArray, fragments);
        mViewPagerContainer.setAdapter(mPagerAdapter);
        // The offscreen limit equals the page count, so every page is kept rather than recreated,
        // and the fragment references in the list stay the ones the adapter shows.
        mViewPagerContainer.setOffscreenPageLimit(mPagerAdapter.getCount());
        // 可滑动偏移距离
        navigator = new CommonNavigator(context);
        navigator.setScrollPivotX(0.65f);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // 固定宽度的指示线
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.main_text_black));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextSize(20);
                titleView.setPadding(3);
                titleView.setNormalColor(getResources().getColor(R.color.main_text_black));
                titleView.setSelectTypeBold(true);
                titleView.setSelectedColor(getResources().getColor(R.color.main_text_black));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so a tap selects that page, and the
                        // selection then goes through onPageSelected like a swipe does.
                        mViewPagerContainer.setCurrentItem(index);
                    }
                });

                return titleView;
            }
        });
        mMagicIndicator.setNavigator(navigator);
        // Every pager callback is forwarded to the indicator so the title strip follows the swipe
        // offset and the selected page.
        mViewPagerContainer.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.debug(TAG, "position = " + position + ",positionOffset = " + positionOffset + ",positionOffsetPixels = " + positionOffsetPixels);
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Saved for refreshCurrentPage, which does not read the pager directly.
                currentPosition = position;
                mMagicIndicator.onPageSelected(position);
                // Position 1 has no case, so selecting the ActiveFragment tab triggers no load
                // call here.
                switch (position) {
                    case 0:
                        // 加载数据
                        ((RecFragment) fragments.get(0)).loadFirstTime();
                        break;
                    case 2:
                        // 加载数据
                        ((NewFragment) fragments.get(2)).loadFirstTime();
                        break;
                    case 3:
                        ((FollowFragment) fragments.get(3)).lazyLoad2();
                        break;
                }
                // The label is restored from the new tab's own slot; when its city is "全省" the
                // province is shown instead. For the initial bean ("全国", "全国", "中国") the label
                // shows "全国".
                AddressBean bean = addressList.get(mViewPagerContainer.getCurrentItem());
                String s = bean.city.equals("全省") ? bean.province : bean.city;
                setCityLabel(s);
            }
        });
        // Opens on tab 1, the starting value of currentPosition.
        mViewPagerContainer.setCurrentItem(currentPosition);

        applyStatusBar();
        // Each PermissionRefreshEvent starts a home-permission request; its result sets
        // MsApplication.isRunning from ableToStick and asks ActiveFragment to update its VIP
        // views. Both the outer subscription and the nested request are registered with
        // addDisposable.
        addDisposable(RxBus.getDefault().toObservable(PermissionRefreshEvent.class).subscribeWith(new HttpObserver<PermissionRefreshEvent>() {
            @Override
            public void onNext(PermissionRefreshEvent event) {
                addDisposable(apiService.getCustomerHomePermission().compose(RxSchedulers.ioMain()).compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<CustomerPermissionBean>() {
                    @Override
                    public void onNext(final CustomerPermissionBean customerPermissionBean) {
                        // Any exception thrown here is caught and printed, so it does not leave
                        // onNext.
                        try {
                            MsApplication.isRunning = customerPermissionBean.ableToStick;
                            ((ActiveFragment) fragments.get(1)).updateVipVisibility();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }));
            }
        }));

        addDisposable(RxBus.getDefault().toObservable(MainCityEvent.class).compose(RxSchedulers.ioMain()).subscribeWith(new HttpObserver<MainCityEvent>() {
            @Override
            public void onNext(MainCityEvent mainCityEvent) {
                LogUtils.debug(TAG, "mainCityEvent = " + JSON.toJSONString(mainCityEvent));
                try {
                    // The query type decides what goes into slot 1, the ActiveFragment tab, and
                    // what the label shows: type 1 uses the stored location, and only when
                    // mustCityQueryStatus is 1; types 2 and 3 use fixed region beans; other values
                    // change nothing. The label is updated whichever tab is visible.
                    switch (mainCityEvent.countryQueryType) {
                        case 1:
                            if (1 == mainCityEvent.mustCityQueryStatus) {
                                // If setLocation has not been called, locationAddress is null; the
                                // exception is caught below, and neither the label nor the slot
                                // changes.
                                setCityLabel(locationAddress.city);
                                addressList.set(1, locationAddress);
                            }
                            break;
                        case 2:
                            setCityLabel("港澳台");
                            addressList.set(1, new AddressBean("港澳台", "港澳台", "中国"));
                            break;
                        case 3:
                            setCityLabel("海外");
                            addressList.set(1, new AddressBean("海外", "海外", "海外"));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        addDisposable(RxBus.getDefault().toObservable(MainCityRefreshEvent.class).compose(RxSchedulers.ioMain()).subscribeWith(new HttpObserver<MainCityRefreshEvent>() {
            @Override
            public void onNext(MainCityRefreshEvent mainCityEvent) {
                // The refresh runs only when a location is known and ActiveFragment reports that
                // no alert has been shown. setShowAlert(true) then sets the flag that hasShowAlert
                // reads, before the location filter is applied and the list refreshes.
                ActiveFragment activeFragment = (ActiveFragment) fragments.get(1);
                boolean hasShowAlert = activeFragment.hasShowAlert();
                LogUtils.debug(TAG, "mLocation =" + located + ",showAlert = " + hasShowAlert);
                if (located && !hasShowAlert) {
                    activeFragment.setShowAlert(true).setAddressFilter(locationAddress).onRefresh();
                }
            }
        }));
    }


    /**
     * 选择城市
     */
    private void showCityPicker(Activity mActivity) {
        // The county level is hidden, so the picker returns only a province and a city.
        AddressPickTask task = new AddressPickTask(mActivity);
        task.setHideCounty(true);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.showShort("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Worked cases: picking city "全省" in province P gives province2 = P, country "中国"
                // and the label P. Picking "海外" gives province2 "", country "海外". Picking "港澳台"
                // gives country "港澳台" through the second assignment, which overrides the first.
                // Any other city gives province2 "" and country "中国".
                String name = city.getAreaName().trim();
                String province1 = province.getAreaName();
                String province2 = name.equals("全省") ? province1 : "";
                String country = name.equals("海外") ? "海外" : "中国";
                country = name.equals("港澳台") ? "港澳台" : country;

                // The picked address replaces only the visible tab's slot, so swiping back to this
                // tab restores the same label.
                addressList.set(mViewPagerContainer.getCurrentItem(), new AddressBean(province2, name, country));
                setCityLabel(name.equals("全省") ? province2 : name);
                // Each tab receives province2 and the city name through its own setter chain and
                // then refreshes; the method names differ per fragment type.
                switch (mViewPagerContainer.getCurrentItem()) {
                    case 0:
                        ((RecFragment) fragments.get(0)).setSort(province2).selectRegion(name).onRefresh();
                        break;
                    case 1:
                        ((ActiveFragment) fragments.get(1)).setProvinceFilter(province2).setCityFilter(name).onRefresh();
                        break;
                    case 2:
                        ((NewFragment) fragments.get(2)).setSort(province2).selectRegion(name).onRefresh();
                        break;
                    case 3:
                        ((FollowFragment) fragments.get(3)).setCategory(province2).setRegion(name).onRefresh();
                        break;
                }
            }
        });

        // The callback is set before execute, and the picker is preselected with the visible tab's
        // stored province and city.
        AddressBean bean = addressList.get(mViewPagerContainer.getCurrentItem());
        task.execute(bean.province, bean.city);
    }

    private void applyStatusBar() {
        // Only on API levels above KITKAT: the status bar is made translucent over
        // mLayoutContainer and switched to light mode on the activity window.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentForView(activity, 0, mLayoutContainer);
            SystemUtils.setStatusBarLightMode(activity.getWindow(), true);
        }
    }

    private void setCityLabel(String address) {
        // Names longer than three characters are cut to three plus "..." at 11sp, so "ABCDE"
        // becomes "ABC..."; names of three characters or fewer, and empty or null ones, are shown
        // unchanged at 13sp.
        if (!TextUtils.isEmpty(address) && address.length() > 3) {
            address = address.substring(0, 3) + "...";
            mTvCity.setTextSize(11);
        } else {
            mTvCity.setTextSize(13);
        }

        mTvCity.setText(address);
    }

    /**
     * Only records the location and marks it as known; the label and addressList are not touched
     * until a city event arrives.
     */
    public void setLocation(AddressBean addressBean) {
        this.located = true;
        this.locationAddress = addressBean;

    }


    /**
     * Handles both title-bar views bound through ButterKnife.
     */
    @OnClick({R.id.tv_city, R.id.iv_title_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                showCityPicker(getActivity());
                // The map is only logged; it is not passed to the picker.
                Map<String, String> jsonMap = new HashMap<>();
                jsonMap.put("showDialog", "true");
                LogUtils.debug(TAG, "JSON = " + JSON.toJSONString(jsonMap));
                break;
            case R.id.iv_title_filter:
                // Opens the visible tab's own filter UI; FollowFragment uses a popup, while the
                // other three use a dialog.
                int currentItem = mViewPagerContainer.getCurrentItem();
                switch (currentItem) {
                    case 0:
                        ((RecFragment) fragments.get(0)).showFilterDialog();
                        break;
                    case 1:
                        ((ActiveFragment) fragments.get(1)).showFilterDialog();
                        break;
                    case 2:
                        ((NewFragment) fragments.get(2)).showFilterDialog();
                        break;
                    case 3:
                        ((FollowFragment) fragments.get(3)).showFilterPopup();
                        break;
                }
                break;
        }
    }


    /**刷新滑到顶部*/
    public void refreshCurrentPage() {
        // fragments is null before lazyLoad, so a call before then does nothing.
        if (fragments == null) return;
        LogUtils.debug(TAG, "mCurrentPosition = " + currentPosition);
        // Reads currentPosition, which only onPageSelected updates and which starts at 1.
        switch (currentPosition) {
            case 0:
                ((RecFragment) fragments.get(0)).scrollToTop();
                break;
            case 1:
                ((ActiveFragment) fragments.get(1)).scrollToTop();
                break;
            case 2:
                ((NewFragment) fragments.get(2)).scrollToTop();
                break;
            case 3:
                ((FollowFragment) fragments.get(3)).scrollToTop();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.debug(TAG, "hidden = " + hidden);
        // The status bar is applied again each time the fragment becomes visible after being
        // hidden.
        if (!hidden) {
            applyStatusBar();
        }
    }

}
