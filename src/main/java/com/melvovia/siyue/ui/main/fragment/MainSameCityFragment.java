/*
 * Shows a paged RecyclerView of same-city customers, gated on the fine-location permission and on
 * whether the current customer's certification is "1". loadFirstPage requests page 1, drops
 * duplicate customer ids, places promoted entries at their rank and turns on load-more, while
 * onLoadMoreRequested appends later pages and places any promotes still waiting in promoteList.
 * Scroll state posts messages to the Handler, which starts or stops a Timer that, about a second
 * after scrolling settles, reports the visible rows' customer ids to addHomePageView. The parent
 * TrendFragment is told to stop refreshing after each load, and its pull-to-refresh is enabled
 * only while the app bar is fully expanded and the list is at its top.
 */
package com.melvovia.siyue.ui.main.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.CustomerInfoBean;
import com.melvovia.siyue.module.bean.DynamicPageView;
import com.melvovia.siyue.module.bean.LocationConfimEvent;
import com.melvovia.siyue.module.bean.SameCityBean;
import com.melvovia.siyue.module.bean.SameCityBean.CustomerSameCityPromoteListBean;
import com.melvovia.siyue.module.bean.SameCityBean.CustomerSameCityVOListBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.main.adapter.SameCityAdapter;
import com.melvovia.siyue.ui.trend.fragment.TrendFragment;
import com.google.android.material.appbar.AppBarLayout;

import app.permission.Permission;
import app.permission.RxPermissions;
import app.share.LogUtils;
import app.base.common.util.ResultMapper;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.ViewUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.data.remote.observer.HttpObserver;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainSameCityFragment extends SimpleFragment implements BaseQuickAdapter.RequestLoadMoreListener,
    BaseQuickAdapter.OnItemClickListener {


  public static final String TAG = "MainSameCityFragment";

  /**
   * Rows asked for per request, for both the first page and each load-more page.
   */
  public static final int PAGE_SIZE = 10;

  /**
   * 消息 开启计时
   */
  public static final int MSG_START_TIMER = 1;

  /**
   * 消息 停止计时
   */
  public static final int MSG_STOP_TIMER = 2;


  /**
   * Set when the user is sent to the app settings screen from the permission dialog; the next
   * checkLocationPermission that finds the permission granted asks the parent for a location once
   * and clears it.
   */
  private boolean pendingLocationRefresh;
  /**
   * Visible range recorded by updateVisiblePositions on every scroll; prefetchVisibleDynamics
   * reads it when the timer fires.
   */
  private int lastVisiblePosition;

  private int firstVisiblePosition;

  /**
   * Promoted entries from the first-page response that have not yet been placed; both merge
   * methods remove each entry they insert, so every promote is shown at most once.
   */
  private List<CustomerSameCityPromoteListBean> promoteList;
  private TimerTask refreshTask;
  public boolean isLoading;

  private MainActivity mainActivity;

  /**
   * Holds the raw rows of the last first page that returned any rows; lazyLoad runs its setup only
   * while this is still null.
   */
  private List<CustomerSameCityVOListBean> sameCityList;
  private SameCityAdapter adapter;


  @BindView(R.id.iv_to_open_permission)
  public ImageView mIvOpenPermission;
  @BindView(R.id.iv_return_top)
  public ImageView mIvReturnTop;
  @BindView(R.id.iv_tobe_here)
  public ImageView mIvTobeHere;
  @BindView(R.id.recycler_same_city)
  public RecyclerView mRecyclerSameCity;
  /**
   * Next page number for load-more: loadFirstPage sets it to 1 and a successful first page moves
   * it to 2; a failed load-more leaves it unchanged, so a retry asks for the same page.
   */
  private int pageIndex;
  /**
   * These filters are sent unchanged with every first-page and load-more request; an empty
   * cityCode stops a certified user's first load and asks the parent for a location instead.
   */
  public String sexFilter;
  public String cityCode;
  public Integer ageFilter;
  public boolean hasMore;
  public boolean isRequesting;

  private View emptyView;
  private int firstVisibleItem;
  /**
   * Last vertical offset of the app bar; 0 means fully expanded, and negative values mean
   * collapsed by that many pixels.
   */
  private int appBarOffset;
  private LinearLayoutManager linearLayoutManager;
  private TrendFragment trendFragment;
  /**
   * Set to the screen height in initRecyclerView, so the return-to-top button appears only after
   * the list has scrolled down more than one screen (for example, 2000 px on a 1920 px screen).
   */
  private int returnTopThreshold;
  /**
   * Running sum of every dy since setup, so scrolling back up lowers it again.
   */
  private int scrollDistance;

  /**
   * 定时器处理类
   */
  public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_START_TIMER:
          startRefreshTimer();
          break;
        case MSG_STOP_TIMER:
          stopRefreshTimer();
          break;
      }
      super.handleMessage(msg);
    }
  };
  public int timerTicks = 0;
  /**
   * Created here, so the first startRefreshTimer finds it non-null and cancels it before building
   * its own.
   */
  public Timer refreshTimer = new Timer();


  /**
   * Stops the visit timer while the list is dragged or settling, and restarts it when scrolling
   * comes to rest. The effect is that rows are reported only after the user has stopped on them.
   */
  public class SameCityScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      switch (newState) {
        case RecyclerView.SCROLL_STATE_SETTLING: // 滑动状态
          if (handler != null) {
            handler.sendEmptyMessage(MSG_STOP_TIMER);
          }
          break;
        case RecyclerView.SCROLL_STATE_DRAGGING: // 拖拽状态
          if (handler != null) {
            handler.sendEmptyMessage(MSG_STOP_TIMER);
          }
          break;
        case RecyclerView.SCROLL_STATE_IDLE: // 静止状态
          if (handler != null) {
            handler.sendEmptyMessage(MSG_START_TIMER);
          }
      }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);

      // Updates the return-to-top button and the visible range; the second listener added in
      // initListener reads this same scrollDistance.
      scrollDistance += dy;
      if (scrollDistance > returnTopThreshold) {
        mIvReturnTop.setVisibility(View.VISIBLE);
      } else {
        mIvReturnTop.setVisibility(View.GONE);
      }


      updateVisiblePositions(recyclerView);

    }
  }

  /**
   * Called from lazyLoad and onStart, so coming back from the settings screen re-checks the grant.
   * A certified user without the permission gets the open-permission image, an emptied list with a
   * location-tips view, and a LocationConfimEvent. An uncertified user only gets the tobe-here
   * image.
   */
  private void checkLocationPermission() {
    if (context == null) {
      context = getActivity();
      if(context == null){
        return;
      }
    }
    // checkSelfPermission returns 0 (PackageManager.PERMISSION_GRANTED) when the permission is
    // held.
    boolean granted = (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == 0);
    LogUtils.log(TAG, "checkSelfPermission = " + granted);
    if (!granted) {
      mIvTobeHere.setVisibility(View.VISIBLE);
      CustomerInfoBean customerInfo = MsApplication.customerInfo;
      if (customerInfo != null && "1".equals(customerInfo.certification)) {
        mIvTobeHere.setVisibility(View.GONE);
        mIvOpenPermission.setVisibility(View.VISIBLE);
        if (adapter != null) {
          adapter.setNewData(new ArrayList<>());
          adapter.setEmptyView(View.inflate(context, R.layout.layout_list_home_locaiont_tips, null));
        }
        RxBus.getInstance().post(new LocationConfimEvent());
      }
    } else {
      mIvOpenPermission.setVisibility(View.GONE);
      mIvTobeHere.setVisibility(View.GONE);
      if (pendingLocationRefresh && trendFragment != null) {
        LogUtils.log(TAG, "请求定位,重新筛选");
        trendFragment.requestLocation();
        pendingLocationRefresh = false;
      }
    }
  }

  /**
   * Ends the parent's refresh indicator; it is called on every loadFirstPage outcome that reaches
   * the network, and on its two early returns.
   */
  private void notifyParentTrend() {
    TrendFragment parentFragment = (TrendFragment) getParentFragment();
    if (parentFragment != null) {
      parentFragment.stopRefresh();
    }
  }

  /**
   * Only a LinearLayoutManager is read; with any other layout manager the previous positions are
   * kept.
   */
  private void updateVisiblePositions(RecyclerView recyclerView) {
    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
    if (lm instanceof LinearLayoutManager) {
      LinearLayoutManager lmm = (LinearLayoutManager) lm;
      lastVisiblePosition = lmm.findLastVisibleItemPosition();
      firstVisiblePosition = lmm.findFirstVisibleItemPosition();
    }
  }

  /**
   * Must run before loadFirstPage and initListener, which use the adapter, the layout manager and
   * trendFragment set here. The empty view built here reloads page 1 when tapped.
   */
  private void initRecyclerView() {
    returnTopThreshold = SystemUtils.getScreenHeight();
    trendFragment = (TrendFragment) getParentFragment();

    adapter = new SameCityAdapter(context, sameCityList);
    linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    mRecyclerSameCity.setLayoutManager(linearLayoutManager);
    mRecyclerSameCity.setAdapter(adapter);
    adapter.setOnItemClickListener(this);
    emptyView = getLayoutInflater().inflate(R.layout.layout_list_empty,
        (ViewGroup) mRecyclerSameCity.getParent(), false);
    emptyView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadFirstPage();
      }
    });
  }

  /**
   * Matches on customerId alone by a linear scan, so each check costs the length of the list.
   */
  private boolean containsCustomer(List<CustomerSameCityVOListBean> list, final CustomerSameCityVOListBean vo) {
    for (CustomerSameCityVOListBean item : list) {
      if (item.customerId.equals(vo.customerId)) {
        return true;
      }
    }
    return false;
  }

  private boolean isPromotedCustomer(List<CustomerSameCityVOListBean> list, final CustomerSameCityVOListBean vo) {
    boolean promote = false;
    for (CustomerSameCityVOListBean item : list) {
      if (item.customerId.equals(vo.customerId) && item.promote) {
        promote = true;
        break;
      }
    }
    return promote;
  }


  /**
   * 注册定时任务
   */
  public void startRefreshTimer() {
    // A cancelled Timer cannot take new tasks, so the old one is always torn down and a fresh
    // Timer is built.
    if (refreshTimer != null || refreshTask != null) {
      stopRefreshTimer();
    }
    refreshTimer = new Timer();
    timerTicks = 0;
    refreshTask = new TimerTask() {
      @Override
      public void run() {
        if (timerTicks < 1) {
          timerTicks++;
        } else {
          prefetchVisibleDynamics();
          cancel();
          timerTicks = 0;
        }
      }
    };
    refreshTimer.schedule(refreshTask, 0, 1000);
  }

  /**
   * 循环获取动态开关闭
   */
  public void stopRefreshTimer() {
    if (refreshTimer != null) {
      refreshTimer.cancel();
    }
    if (refreshTask != null) {
      refreshTask.cancel();
    }
    refreshTimer = null;
    refreshTask = null;
  }


  private void prefetchVisibleDynamics() {
    // Returns when first equals last, so a single visible row is never prefetched. The loop is
    // inclusive: first 3 and last 6 give count 3 and the ids of rows 3 to 6. Positions are read
    // from the adapter's shown list, so rows past it are skipped.
    int count = lastVisiblePosition - firstVisiblePosition;
    if (count <= 0) {
      return;
    }
    List<String> customerList = new ArrayList<>();


    List<CustomerSameCityVOListBean> shownList = adapter != null ? adapter.getData() : null;
    for (int i = 0; i <= count; i++) {
      int index = firstVisiblePosition + i;
      if (shownList != null && shownList.size() > index) {
        final CustomerSameCityVOListBean customerBean = shownList.get(index);
        if (customerBean != null) {
          customerList.add(customerBean.customerId);
        }
      }
    }

    // The request only records views; the response body is not used.
    if (customerList.size() > 0) {
      addDisposable(apiService.addHomePageView(customerList)
          .compose(RxSchedulers.applySchedulers())
          .compose(RxSchedulers.applyErrorHandling())
          .subscribeWith(new HttpObserver<DynamicPageView>() {

            @Override
            public void onNext(DynamicPageView dynamicPageView) {
            }
          }));
    }
  }

  /**
   * Used for load-more pages: dataList holds only the new rows, so a promote's rank is counted
   * against the rows already shown plus the new ones. With 10 shown, 8 new and rank 15, 18 > 14
   * and it goes in at index 4, which ends up at overall position 14. A rank already passed, such
   * as 3, gives max(0, -8) = 0 and lands at the start of the new rows. Promotes whose rank is
   * still beyond the list stay in promoteList for a later page.
   */
  private void insertPromotedItems(List<CustomerSameCityVOListBean> dataList) {
    // 推广客户插入到指定位置
    if (promoteList != null && promoteList.size() > 0) {
      Iterator<CustomerSameCityPromoteListBean> it = promoteList.iterator();
      while (it.hasNext()) {
        CustomerSameCityPromoteListBean tBean = it.next();
        if (tBean != null && tBean.customerSameCityVO != null) {
          tBean.customerSameCityVO.setPromote(true);
          tBean.customerSameCityVO.setRank(tBean.rank);
          tBean.customerSameCityVO.setPromoteType(tBean.promoteProductType);
          // Needs the adapter built by initRecyclerView.
          List<CustomerSameCityVOListBean> origDataList = adapter.getData();
          if ((origDataList.size() + dataList.size()) > (tBean.rank - 1)) {
            dataList.add(Math.max(0, tBean.rank - 1 - origDataList.size()), tBean.customerSameCityVO);
            it.remove();
          }
        }
      }
    }
  }

  /**
   * Each placed entry is first marked as promoted with its rank and type. With isFromStart every
   * promote is appended in list order, which is how an empty first page still shows them.
   * Otherwise a promote goes to index rank-1 only if the page already reaches that index: with 10
   * rows, rank 3 goes to index 2, while rank 12 is left for insertPromotedItems. Each insertion
   * shifts later rows, and the next rank is compared against the grown list.
   */
  private void mergePromotes(List<CustomerSameCityVOListBean> dataList, boolean isFromStart) {
    if (promoteList != null && promoteList.size() > 0) {
      Iterator<CustomerSameCityPromoteListBean> it = promoteList.iterator();
      while (it.hasNext()) {
        CustomerSameCityPromoteListBean tBean = it.next();
        if (tBean != null && tBean.customerSameCityVO != null) {
          tBean.customerSameCityVO.setPromote(true);
          tBean.customerSameCityVO.setRank(tBean.rank);
          tBean.customerSameCityVO.setPromoteType(tBean.promoteProductType);
          if (isFromStart) {
            dataList.add(tBean.customerSameCityVO);
            it.remove();
          } else if (dataList.size() > (tBean.rank - 1)) {
            dataList.add(tBean.rank - 1, tBean.customerSameCityVO);
            it.remove();
          }
        }
      }
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_same_city;
  }

  private void initListener() {
    // Enables the parent's pull-to-refresh only when the app bar is fully expanded (offset >= 0)
    // and the first visible position is 0 or -1 (no rows). The same rule is applied from
    // onOffsetChanged.
    mRecyclerSameCity.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (trendFragment != null) {
          if (linearLayoutManager != null) {
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            if ((appBarOffset >= 0) && firstVisibleItem <= 0) {
              trendFragment.setRefreshEnabled(true);
            } else {
              trendFragment.setRefreshEnabled(false);
            }
          } else if ((appBarOffset >= 0)) {
            trendFragment.setRefreshEnabled(true);
          } else {
            trendFragment.setRefreshEnabled(false);
          }
        }
        if (scrollDistance > returnTopThreshold) {
          mIvReturnTop.setVisibility(View.VISIBLE);
        } else {
          mIvReturnTop.setVisibility(View.GONE);
        }
      }
    });


    // setOnScrollListener keeps its own single slot separate from addOnScrollListener, so both
    // listeners receive scroll events.
    mRecyclerSameCity.setOnScrollListener(new SameCityScrollListener());
  }

  @Override
  public void lazyLoad() {
    LogUtils.log("MainSameCityFragment", "initEventAndData");
    checkLocationPermission();
    if (mainActivity != null && mainActivity.getTrendCount() == 1) {
      if (sameCityList == null) {
        initRecyclerView();
        loadFirstPage();
        initListener();
      }
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment's context is cast to MainActivity here; if it is null, lazyLoad skips setup.
    mainActivity = (MainActivity) context;
  }

  @Override
  public void onDestroy() {
    // Queued messages are removed first, so a pending MSG_START_TIMER cannot restart the timer
    // after it is stopped.
    handler.removeCallbacksAndMessages(null);
    stopRefreshTimer();
    super.onDestroy();
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Uses the fragment's own adapter field, not the parameter that shadows it, to get the row.
    CustomerSameCityVOListBean customerVO = this.adapter.getItem(position);
    if (customerVO != null) {
      CustomerInfoActivity.start(context, customerVO.customerId, false);
    }
  }


  @Override
  public void onLoadMoreRequested() {
    addDisposable(apiService
        .getSameCityCustomers(pageIndex, PAGE_SIZE, sexFilter,
            cityCode, ageFilter)
        .compose(RxSchedulers.applySchedulers())
        .map(ResultMapper.unwrap())
        .subscribeWith(new HttpObserver<SameCityBean>() {

          @Override
          public void onNext(SameCityBean bean) {
            if (bean != null && bean.customerSameCityVOList != null && bean.customerSameCityVOList.size() > 0) {
              List<CustomerSameCityVOListBean> origDataList = adapter.getData();
              List<CustomerSameCityVOListBean> dataList = new ArrayList<>();
              for (CustomerSameCityVOListBean customerBean : bean.customerSameCityVOList) {
                // 增量数据只取当前没有的
                if (!containsCustomer(origDataList, customerBean)) {
                  dataList.add(customerBean);
                }
              }
              insertPromotedItems(dataList);
              adapter.addData(dataList);
              pageIndex++;
              adapter.loadMoreComplete();
            } else {
              adapter.loadMoreEnd();
            }
          }

          @Override
          public void onError(ApiException e) {
            super.onError(e);
            adapter.loadMoreFail();
          }
        }));
  }

  /**
   * Stores the offset for the scroll listener and applies the same refresh rule. It uses the
   * firstVisibleItem last recorded on scroll, so before any scroll it is 0 and only the offset
   * decides.
   */
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    appBarOffset = verticalOffset;
    if (trendFragment != null) {
      if (linearLayoutManager != null) {
        if ((verticalOffset >= 0) && firstVisibleItem <= 0) {
          trendFragment.setRefreshEnabled(true);
        } else {
          trendFragment.setRefreshEnabled(false);
        }
      } else if ((verticalOffset >= 0)) {
        trendFragment.setRefreshEnabled(true);
      } else {
        trendFragment.setRefreshEnabled(false);
      }
    }
  }

  @OnClick(R.id.iv_return_top)
  public void onReturnClicked() {
    ViewUtils.scrollToTop(mRecyclerSameCity);
  }

  @Override
  public void onStart() {
    super.onStart();
    LogUtils.log(TAG, "onStart");
    checkLocationPermission();
  }

  @OnClick({R.id.iv_to_open_permission, R.id.iv_tobe_here})
  public void onViewClicked(View view) {
    // Both images start the same runtime request. Granted hides them and asks the parent for a
    // location now. Either kind of denial opens the app settings screen and sets
    // pendingLocationRefresh, so onStart can request the location after the user returns.
    switch (view.getId()) {
      case R.id.iv_to_open_permission:
      case R.id.iv_tobe_here:
        addDisposable(new RxPermissions(activity)
            .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)// 获取权限
            .subscribe(new Consumer<Permission>() {
              @Override
              public void accept(Permission permission) throws Exception {
                if (permission.granted) {// 用户已经同意该权限
                  ToastUtils.showToast("你已经打开了位置权限");
                  mIvTobeHere.setVisibility(View.GONE);
                  mIvOpenPermission.setVisibility(View.GONE);
                  // trendFragment is set only in initRecyclerView, so the parent fragment is read
                  // directly if setup has not run.
                  TrendFragment parent = trendFragment != null ? trendFragment : (TrendFragment) getParentFragment();
                  if (parent != null) {
                    parent.requestLocation();
                  }
                  pendingLocationRefresh = false;
                } else if (permission.shouldShowRequestPermissionRationale) {// 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                  ToastUtils.showToast("请打开app的定位权限！");
                  SystemUtils.openAppSettings(context);
                  pendingLocationRefresh = true;
                } else {// 用户拒绝了该权限，并且选中『不再询问』
                  ToastUtils.showToast("请到应用设置页面打开app的定位权限！");
                  SystemUtils.openAppSettings(context);
                  pendingLocationRefresh = true;
                }
              }
            }));


        break;
    }
  }


  /**
   * A certified user without the permission, or with the permission but an empty cityCode, gets
   * the location-tips view and no request. An uncertified user, or one with no customer info, is
   * always loaded.
   */
  public void loadFirstPage() {
    if (context == null) {
      context = getActivity();
      if(context == null){
        return;
      }
    }
      boolean granted = (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
          0);
      CustomerInfoBean customerInfo = MsApplication.customerInfo;
      if (customerInfo != null) {
        if ("1".equals(customerInfo.certification)) {
          if (!granted) {
            ToastUtils.showMessage(getString(R.string.home_location_tips));
            adapter.setEmptyView(View.inflate(context, R.layout.layout_list_home_locaiont_tips, null));
            mIvOpenPermission.setVisibility(View.VISIBLE);
            notifyParentTrend();
            RxBus.getInstance().post(new LocationConfimEvent());
            return;
          } else if (TextUtils.isEmpty(cityCode)) {
            // 已认证,有定位权限,无定位信息
            adapter.setEmptyView(View.inflate(context, R.layout.layout_list_home_locaiont_tips, null));
            notifyParentTrend();
            // Needs trendFragment, so this branch relies on initRecyclerView having run.
            trendFragment.requestLocation();
            pendingLocationRefresh = false;
            return;
          }
        } else { //未认证
          mIvOpenPermission.setVisibility(View.GONE);
        }
      }

      LogUtils.log("MainSameCityFragment", "loadFirst");
      // Reset before the request; page 1 is passed directly, and only a response with rows moves
      // pageIndex to 2.
      pageIndex = 1;
      addDisposable(apiService
          .getSameCityCustomers(1, PAGE_SIZE, sexFilter,
              cityCode, ageFilter)
          .compose(RxSchedulers.applySchedulers())
          .map(ResultMapper.unwrap())
          .subscribeWith(new HttpObserver<SameCityBean>() {

            @Override
            public void onNext(SameCityBean sameCityBean) {
              if (sameCityBean != null && sameCityBean.customerSameCityVOList != null && sameCityBean
                  .customerSameCityVOList.size
                      () > 0) {
                // sameCityList keeps the raw server list, without dedupe or promotes.
                sameCityList = sameCityBean.customerSameCityVOList;
                promoteList = sameCityBean.customerPromoteList;
                // Duplicate ids within the page are dropped, keeping the first occurrence, before
                // promotes are inserted by rank.
                List<CustomerSameCityVOListBean> dataList = new ArrayList<>();
                for (CustomerSameCityVOListBean customerBean : sameCityBean.customerSameCityVOList) {
                  if (!containsCustomer(dataList, customerBean)) {
                    dataList.add(customerBean);
                  }
                }
                mergePromotes(dataList, false);
                adapter.setNewData(dataList);
                adapter.setOnLoadMoreListener(MainSameCityFragment.this, mRecyclerSameCity);
                adapter.setEnableLoadMore(true);
                pageIndex++;
                // Starts the visit timer for the rows now on screen, without waiting for a scroll.
                handler.sendEmptyMessage(MSG_START_TIMER);
              } else {
                // A present but empty list still shows every promote, appended in order, and
                // enables no load-more. A missing list shows the empty view, which reloads when
                // tapped.
                List<CustomerSameCityVOListBean> dataList = new ArrayList<>();
                if (sameCityBean != null && sameCityBean.customerSameCityVOList != null) {
                  promoteList = sameCityBean.customerPromoteList;
                  mergePromotes(dataList, true);
                  adapter.setNewData(dataList);
                  handler.sendEmptyMessage(MSG_START_TIMER);
                } else {
                  adapter.setNewData(dataList);
                  adapter.setEmptyView(emptyView);
                }
              }
              notifyParentTrend();
            }

            @Override
            public void onError(ApiException e) {
              super.onError(e);
              // On failure the list is cleared and the tappable empty view offers a reload;
              // promoteList and pageIndex keep their previous values.
              adapter.setNewData(new ArrayList<>());
              adapter.setEmptyView(emptyView);
              ToastUtils.showMessage(e.getDisplayMessage());
              notifyParentTrend();
            }
          }));

  }

}
