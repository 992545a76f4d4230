/*
 * Shows one tab of a paged post feed in a RecyclerView and reports which posts the user actually
 * looked at. lazyLoad, refreshData and requestDynamics first check location permission for
 * certified users, then fetch the first page. handleListData installs that page, splices in
 * promoted posts by rank and arms load-more, after which loadNextPage pages on with the
 * lastDynamicId cursor. Scroll-state changes go through uiHandler to start or stop a one-second
 * Timer that, after three ticks at rest, posts the visible post ids. The parent TrendFragment is
 * told when loading ends and whether pull-to-refresh may be enabled.
 */
package com.melvovia.siyue.ui.trend.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.melvovia.siyue.module.bean.DeleteTrendEvent;
import com.melvovia.siyue.module.bean.DynamicNewsNumberBean;
import com.melvovia.siyue.module.bean.DynamicPageView;
import com.melvovia.siyue.module.bean.DynamicsEntity;
import com.melvovia.siyue.module.bean.FollowTrendEvent;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.LocationConfimEvent;
import com.melvovia.siyue.module.bean.TopicListBannerBean;
import com.melvovia.siyue.module.bean.TrendCityEvent;
import com.melvovia.siyue.module.bean.TrendCustomerInfoBean;
import com.melvovia.siyue.module.bean.TrendListData;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.trend.activity.TrendDetailActivity;
import com.melvovia.siyue.ui.trend.adapter.TrendAdapter;
import com.google.android.material.appbar.AppBarLayout;
import app.permission.Permission;
import app.permission.RxPermissions;

import app.share.TrendRemarkNames;
import app.share.ViewUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.DialogUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.share.LogUtils;
import app.data.remote.observer.HttpObserver;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TrendIndexFragment extends SimpleFragment {
    public static final String TAG="TrendIndexFragment";
    /**
     * Values for type, passed in through newInstance. Only TYPE_LATEST pages beyond the first
     * response, posts TrendCityEvent and loads the topic banner.
     */
    public static final int TYPE_LATEST = 0;
    public static final int TYPE_NEARBY = 1;
    /**
     * 动态列表
     */
    @BindView(R.id.recycler_trend)
    public RecyclerView mRecyclerTrend;
    /**
     * 去开启定位权限
     */
    @BindView(R.id.iv_to_open_permission)
    public ImageView mIvOpenPermission;

    /**
     * 回到顶部
     */
    @BindView(R.id.iv_return_top)
    public ImageView mIvReturnTop;
    /**
     * Last offset given to onOffsetChanged. AppBarLayout reports 0 when fully expanded and
     * negative values as it collapses, so a value of 0 or more means the bar is fully open.
     */
    private int verticalOffset;
    /**
     * Which feed this instance shows, read from the arguments in onCreate. lazyLoad only loads
     * when it equals mainActivity.getTrendCount().
     */
    private int type;
    public String currentCity="";//当前城市
    public String area;//当前地区名字
    public Integer filterId;//筛选栏目id
    private TrendFragment trendFragment;
    private TrendAdapter adapter;//动态adapter
    private List<DynamicsEntity> dynamicsList;
    /**
     * Most recent first-page response. It stays null until one arrives, which lets lazyLoad set up
     * and load, and reportVisibleDynamics reads post ids from its dynamics list.
     */
    private TrendListData listData;
    /**
     * Promotions still waiting to be placed. insertPromoteDynamics and addPromoteToData remove
     * each one from this list as they insert it, so within one load a promotion is inserted at
     * most once across pages.
     */
    private List<TrendListData.DynamicPromoteBean> promoteList;//推广数据
    public boolean isPendingRefresh;
    /**
     * 0 asks for the first page. Every time it is taken from a list, it comes from the server's
     * last post before promotions are inserted, so a promoted post never becomes the cursor.
     */
    private int lastDynamicId;//当前列表最后一条动态的id，用于分页
    private boolean permissionPending;//已跳转去设置页开启定位权限，回来后需要重新定位
    private LinearLayoutManager layoutManager;
    private int topVisibleIndex;//当前mRecyclerTrend的第一个屏幕可见项的adapter的位置
    /**
     * Ticks counted by the current TimerTask. It is reset to 0 by each startTimer and after each
     * report.
     */
    public int timerCount = 0;
    private int firstVisiblePosition;//可见的第一条
    private int lastVisiblePosition;//可见的最后一条
    private TimerTask timerTask;
    /**
     * Replaced in startTimer and nulled in stopTimer, because a cancelled java.util.Timer rejects
     * new tasks.
     */
    public Timer timer = new Timer();
    public  static final  int MSG_START_TIMER=1;
    public  static  final  int  MSG_STOP_TIMER=2;
    public  boolean useAlternateApi;
    /**
     * Running sum of dy since the listener was attached, so scrolling back up lowers it again. It
     * is compared with returnTopThreshold.
     */
    private int scrollY;//当前滑动的Y值
    /**
     * Set to SystemUtils.getScreenWidth() in initRecyclerView, so the return-to-top button appears
     * after scrolling down more than that distance.
     */
    private int returnTopThreshold;//回到顶部按钮显示的阈值
    public MainActivity mainActivity;
    public boolean isInitialized;
    public int filterMode;//筛选模式，为2时不传地区和城市
    /**
     * Puts type into the arguments bundle, which the framework keeps when it recreates the
     * fragment; onCreate reads it back.
     */
    public static  TrendIndexFragment newInstance(int type){
       TrendIndexFragment trendIndexFragment=new TrendIndexFragment()  ;
       Bundle bundle= new Bundle();
       bundle.putInt("type",type);
       trendIndexFragment.setArguments(bundle);
       return trendIndexFragment;
    }
    public  boolean isVisibleToUser;
    private Flowable<HttpResponse<TrendListData>> listFlowable;
    @Override
    public void lazyLoad() {
        // The permission state is checked on every call. The list is built, loaded and subscribed
        // only for the tab matching mainActivity.getTrendCount(), and only while no response has
        // been stored yet.
        LogUtils.log(TAG,"initEventAndData");
        //检查定位权限
        checkLocationPermission();
        if (mainActivity!=null&&mainActivity.getTrendCount()==type&&listData==null){
            initRecyclerView();
            refreshData();
            initListener();
        }

    }

    /**
     * Subscribes to two RxBus events through addDisposable. A deleted post reloads the whole first
     * page, and a follow change updates in place every loaded post by that author.
     */
    private void initListener() {
        //监听删除帖子的RxBus触发的事件
        addDisposable(RxBus.getDefault().toObservable(DeleteTrendEvent.class).compose(RxSchedulers.schedulers()).subscribeWith(new HttpObserver<DeleteTrendEvent>() {
            @Override
            public void onNext(DeleteTrendEvent deleteTrend) {
                //删除后重新获取列表
                try {
                    refreshData();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A first failure is printed and the refresh is attempted one more time.
                    refreshData();
                }
            }
        }));
        addDisposable(RxBus.getDefault().toObservable(FollowTrendEvent.class).compose(RxSchedulers.schedulers()).subscribeWith(new HttpObserver<FollowTrendEvent>() {
            @Override
            public void onNext(FollowTrendEvent followEvent) {
                if (adapter !=null) {
                    List<DynamicsEntity> data = adapter.getData();
                    // Matches by author id, so all loaded posts by the followed or unfollowed user
                    // flip followMySelf together; the whole list is then redrawn.
                    for (int i = 0; i < data.size(); i++) {
                        DynamicsEntity dynamic = data.get(i);
                        if ( dynamic != null){
                            TrendCustomerInfoBean customerInfoDto = dynamic.customerInfoDto;
                            if ( customerInfoDto != null && customerInfoDto.customerId == followEvent.customerId) {
                                dynamic.followMySelf = followEvent.isFollow;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }));
    }



    /**
     * 检查位置权限
     */
    private void checkLocationPermission() {

        // The base class's context may not be set yet, so the activity is used instead; without
        // either, nothing is checked.
        if (context==null){
            context=getActivity();
            if (context==null){
                return;
            }
        }
        boolean checkSelfPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        LogUtils.log(TAG,"checkSelfPermission = " + checkSelfPermission);
        if (!checkSelfPermission) {
            //如果没有权限,而且已经认证则显示开启定位的提示页面
            CustomerInfoBean customerInfo = MsApplication.customerInfo;
            // The tip is shown only for certified users ("1") on the main API. Uncertified users
            // and the alternate API keep whatever the list shows.
            if (customerInfo != null && !useAlternateApi && "1".equals(customerInfo.certification)) {
                mIvOpenPermission.setVisibility(View.VISIBLE);
                // Before initRecyclerView the adapter is null, so only the button is shown and the
                // event is posted.
                if (adapter != null) {
                    adapter.setNewData(new ArrayList<>());
                    adapter.setEmptyView(View.inflate(context, R.layout.layout_list_home_locaiont_tips, null));
                }
                RxBus.getDefault().post(new LocationConfimEvent());
            }

        } else {
            //有定位权限
            mIvOpenPermission.setVisibility(View.GONE);
            //之前跳转去开启过权限
            if (permissionPending && trendFragment != null) {
                LogUtils.log(TAG,"请求定位,重新筛选");
                //有的话重新请求定位
                trendFragment.requestLocation();

                // Cleared only after a location request was made, so the flag waits until
                // trendFragment has been stored by initRecyclerView.
                permissionPending = false;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trend_index;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Arguments must come from newInstance; without them getArguments() returns null and this
        // line throws.
        type = getArguments().getInt("type");
        // The host must be MainActivity, or context still null, since the cast fails otherwise.
        // lazyLoad needs a non-null value to load.
        mainActivity=(MainActivity) context;
        LogUtils.log(TAG,"type = " + type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued start and stop messages are dropped and the handler is cleared. A timer tick
        // still running then finds no handler and posts no report.
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_START_TIMER);
            uiHandler.removeMessages(MSG_STOP_TIMER);
            uiHandler = null;
        }
        stopTimer();
        if(timer!=null){
            timer.cancel();
        }

    }

    /**
     * Ends the parent's refresh indicator. It is called when a page arrives, when a refresh fails,
     * and when requestDynamics stops for lack of permission.
     */
    private void notifyParentTrendFragment() {
        TrendFragment fragment = (TrendFragment) getParentFragment();
        if (fragment!=null){
            fragment.stopRefresh();
        }

    }
    /**
     * Drives both the view-report timer and the return-to-top button. It is set with
     * setOnScrollListener, which RecyclerView calls alongside the listener added with
     * addOnScrollListener.
     */
    public class TrendScrollListener extends RecyclerView.OnScrollListener{
        /**
         * 滚动停止时开始计时上报，拖拽或滑动时停止计时
         *
         * @param recyclerView The RecyclerView whose scroll state has changed.
         * @param newState     The updated scroll state.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState){
                // Only a list at rest starts the roughly three-second count. Any drag or fling
                // cancels it through MSG_STOP_TIMER, so posts that merely scroll past are not
                // reported.
                case RecyclerView.SCROLL_STATE_IDLE:
                    //滚动停止 必须要停止才上报
                    if ( uiHandler != null)
                        uiHandler.sendEmptyMessage(MSG_START_TIMER);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    //拖拽
                    if ( uiHandler != null)
                        uiHandler.sendEmptyMessage(MSG_STOP_TIMER);
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    //滑动
                    if ( uiHandler != null)
                        uiHandler.sendEmptyMessage(MSG_STOP_TIMER);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example: with a threshold of 1080, two scrolls of 600 make scrollY 1200 and the
            // button shows; scrolling up 200 brings it to 1000 and hides it.
            scrollY += dy;
            if (scrollY > returnTopThreshold){
                mIvReturnTop.setVisibility(View.VISIBLE);
            }else {
                mIvReturnTop.setVisibility(View.GONE);
            }
            //更新上次滑动可见位置
            updateVisiblePositions(recyclerView);
        }
    }

    /**
     * Stores the adapter positions of the first and last visible rows for reportVisibleDynamics.
     * Both are -1 when nothing is visible, and other layout managers leave the old values.
     */
    private void updateVisiblePositions(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager){
            LinearLayoutManager layoutManage1 = (LinearLayoutManager) layoutManager;
            lastVisiblePosition = layoutManage1.findLastVisibleItemPosition();
            firstVisiblePosition = layoutManage1.findFirstVisibleItemPosition();
        }
    }

    /**
     * Builds the adapter over a fresh dynamicsList and attaches the scroll listeners. It must run
     * before handleListData, which returns early while adapter is null.
     */
    private void initRecyclerView() {

        trendFragment = (TrendFragment) getParentFragment();
        dynamicsList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerTrend.setLayoutManager(layoutManager);
        adapter = new TrendAdapter(activity, dynamicsList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row is looked up in the field dynamicsList, which handleListData
                // replaces with each first page's list.
                DynamicsEntity dynamicsEntity = dynamicsList.get(position);
                TrendDetailActivity.launchTrendDetail(context,dynamicsEntity.dynamicId,1);//动态
            }
        });
        mRecyclerTrend.setAdapter(adapter);
        mRecyclerTrend.setOnScrollListener(new TrendScrollListener());
        returnTopThreshold = SystemUtils.getScreenWidth();
        // Pull-to-refresh is allowed only when the app bar is fully open and the first visible
        // position is 0, or -1 for an empty list. onOffsetChanged applies the same rule when the
        // bar moves.
        mRecyclerTrend.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (trendFragment != null) {
                    if (layoutManager != null) {
                        // Cached so onOffsetChanged can combine it with a new offset.
                        topVisibleIndex = layoutManager.findFirstVisibleItemPosition();
                        if (verticalOffset >= 0 && topVisibleIndex <= 0) {
                            //在顶部
                            trendFragment.setRefreshEnabled(true);
                        } else {
                            //不在动态的顶部
                            trendFragment.setRefreshEnabled(false);
                        }
                    }else {
                        if (verticalOffset >= 0) {
                            //在顶部
                            trendFragment.setRefreshEnabled(true);
                        } else {
                            //不在动态的顶部
                            trendFragment.setRefreshEnabled(false);
                        }

                    }
                }
            }
        });

    }

    /**
     * Fetches the page after lastDynamicId with the same area, city and filter as the first page
     * and appends it. Only TYPE_LATEST pages further; other types end load-more at once.
     */
    private void loadNextPage() {
        if (type == TrendIndexFragment.TYPE_LATEST) {
            if (useAlternateApi){
                listFlowable = apiService.getLikeDynamicList(lastDynamicId, area, currentCity,filterId);
            }else {
                listFlowable = apiService.fetchTrendList(lastDynamicId, area, currentCity,filterId);
            }

            addDisposable(listFlowable.compose(RxSchedulers.requestSchedulers())
                    .compose(RxSchedulers.handleResult())
                    .map(TrendRemarkNames.trendListRemarks())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new HttpObserver<TrendListData>() {
                        // A lastPageType of 2 with posts means more may follow, so the cursor
                        // advances and load-more stays armed. Anything else, including an empty
                        // page, appends the remaining promotions at the end and ends load-more.
                        @Override
                        public void onNext(TrendListData trendList) {
                            //不是最后一页,继续加载
                            if (trendList.lastPageType == 2 && trendList.dynamics.size() > 0) {
                                lastDynamicId = trendList.dynamics.get(trendList.dynamics.size() - 1).dynamicId;
                                {
                                    //需要把推广内容插入进去
                                    insertPromoteDynamics(trendList.dynamics, false);

                                    adapter.addData(trendList.dynamics);
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                {
                                    //把推广内容塞进去
                                    insertPromoteDynamics(trendList.dynamics, true);

                                    adapter.addData(trendList.dynamics);
                                    //数据加载完毕,没有更多数据拉
                                    adapter.loadMoreEnd();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Lets the adapter show its failed state. lastDynamicId is unchanged,
                            // so another load-more asks for the same page.
                            adapter.loadMoreFail();
                        }
                    }));
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void reportVisibleDynamics() {
        // count is one less than the number of visible rows. Example: first 2 and last 5 give
        // count 3, and the inclusive loop reports positions 2 to 5. With a single visible row
        // count is 0 and that row is reported. With none (-1), nothing is reported.
        int count = lastVisiblePosition - firstVisiblePosition;
        //没有元素返回
        if (firstVisiblePosition < 0 || count < 0)return;
        List<Integer> dynamicIds = new ArrayList<>();
        for (int i = 0; i <=count ; i++) {
            int position = firstVisiblePosition + i;
            // Positions are looked up in listData.dynamics; any position at or past its size is
            // skipped.
            if (listData!=null&&listData.dynamics!=null&&listData.dynamics.size()>position){
                DynamicsEntity dynamicsEntity = listData.dynamics.get(position);
                if (dynamicsEntity!=null){
                    dynamicIds.add(dynamicsEntity.dynamicId);
                }
            }
        }
        //上报数据
        if (dynamicIds.size()>0){
            // Sent only when at least one id was found. The returned DynamicPageView is not used.
            addDisposable(apiService.addDynamicPageView(dynamicIds).compose(RxSchedulers.schedulers())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<DynamicPageView>() {
                        @Override
                        public void onNext(DynamicPageView dynamicPageView) { }
                    }));

        }

    }

    private void handleListData(TrendListData trendList) {
        // Installs a first-page response: it stores the response, stops the parent's refresh, and
        // chooses between an armed load-more list and an empty view from lastPageType and whether
        // posts came back. Before initRecyclerView it does nothing.
        if (adapter == null)return;
        listData = trendList;
        //数据加载出来,停止刷新
        notifyParentTrendFragment();
        dynamicsList = trendList.dynamics;
        promoteList = trendList.dynamicPromoteList;
        // Only the latest feed forwards the response's mustCityQueryStatus on RxBus.
        if (type== TrendIndexFragment.TYPE_LATEST){
            RxBus.getDefault().post(new TrendCityEvent(trendList.mustCityQueryStatus));
        }
        // lastPageType 0 with posts sets the cursor from the last server post and arms load-more;
        // promotions ranked beyond this page stay pending. An empty page gets the empty view plus
        // every promotion appended.
        if (trendList.lastPageType == 0) {
            if (dynamicsList != null && dynamicsList.size() != 0) {
                lastDynamicId = dynamicsList.get(dynamicsList.size() - 1).dynamicId;
                adapter.setEnableLoadMore(true);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Deferred with post, so loadNextPage runs after the adapter's load-more
                        // callback has returned rather than inside it.
                        mRecyclerTrend.post(new Runnable() {
                            @Override
                            public void run() {
                                loadNextPage();
                            }
                        });
                    }
                }, mRecyclerTrend);

                //将数据加入到数据集合中
                addPromoteToData(trendList,false);
                adapter.setNewData(dynamicsList);


            } else {//空页面
                adapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
                //将数据加入到数据集合中
                addPromoteToData(trendList,true);
                adapter.setNewData(dynamicsList);
            }
        }else {
            // lastPageType 1 is handled as a single final page: no load-more, the empty view set,
            // and all promotions placed, with those ranked past the end appended.
            if (trendList.lastPageType == 1) {
                adapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
                addPromoteToData(trendList,true);
                adapter.setNewData(dynamicsList);
            } else {
                if (dynamicsList.size() > 0) {
                    lastDynamicId = dynamicsList.get(dynamicsList.size() - 1).dynamicId;
                    adapter.setEnableLoadMore(true);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            mRecyclerTrend.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadNextPage();
                                }
                            });
                        }
                    }, mRecyclerTrend);

                    //将数据加入到数据集合中
                    addPromoteToData(trendList,false);
                    adapter.setNewData(dynamicsList);
                } else {
                    adapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
                    addPromoteToData(trendList,true);
                    adapter.setNewData(dynamicsList);
                }
            }
            // Only responses with a lastPageType other than 0 start the view-report timer here.
            // With 0 it starts once scrolling comes to rest.
            uiHandler.sendEmptyMessage(MSG_START_TIMER);
        }
        if (type == TrendIndexFragment.TYPE_LATEST) {
            //获取话题的轮播图，插在列表下标5的位置
            loadTopicBanner();

        }
    }

    /**
     * Fetches topic banners. When the response has at least one entry and the adapter holds more
     * than 5 rows, it inserts a DynamicsEntity built with 3 and carrying the banner at index 5,
     * the sixth row; shorter lists get no banner.
     */
    private void loadTopicBanner() {
        addDisposable(apiService.getDynamicBanner()
                .compose(RxSchedulers.schedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<TopicListBannerBean>() {
            @Override
            public void onNext(TopicListBannerBean mTopicListBannerBean) {
                if (mTopicListBannerBean != null&&mTopicListBannerBean.list!=null&&mTopicListBannerBean.list.size()>0){
                    List<DynamicsEntity> data = adapter.getData();
                    if (data.size()>5){
                        DynamicsEntity   item= new DynamicsEntity(3);
                        item.mTopicListBannerBean=mTopicListBannerBean;
                        data.add(5,item);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        }));
    }

    /**
     * 将推广的内容插到合适的位置
     */
    private void insertPromoteDynamics(List<DynamicsEntity> dynamics,boolean isLastCheck) {
        // promoteList is null until the first response, and then nothing is inserted.
        if (promoteList == null) return;
        if (promoteList.size() > 0) {
            Iterator<TrendListData.DynamicPromoteBean> iterator = promoteList.iterator();
            while (iterator.hasNext()) {
                TrendListData.DynamicPromoteBean promoteBean = iterator.next();
                // Entries without a post are skipped and stay in promoteList.
                if (promoteBean == null) continue;
                DynamicsEntity dynamicListDto = promoteBean.dynamicListDto;
                if (dynamicListDto == null) continue;
                dynamicListDto.setPromote(true);

                List<DynamicsEntity> currentDynamics = adapter.getData();
                // rank is a 1-based position in the whole list, so the index in the new page is
                // rank minus rows already shown minus 1. Example: 20 rows shown, a page of 10,
                // rank 25: 30 > 24, so it goes to index 4 of the page and becomes row 25. dynamics
                // grows with each insertion, so later promotions see the larger size.
                if (currentDynamics.size() + dynamics.size() > promoteBean.rank - 1) {
                    dynamics.add(promoteBean.rank - currentDynamics.size() - 1, promoteBean.dynamicListDto);
                    iterator.remove();
                } else if (isLastCheck) {
                    dynamics.add(promoteBean.dynamicListDto);
                    iterator.remove();
                }
            }
        }

    }

    /**
     * 将推广的内容插到合适的位置
     */
    private void addPromoteToData(TrendListData trendList,boolean isLastCheck) {
        if (promoteList == null) return;
        if (promoteList.size() > 0) {
            Iterator<TrendListData.DynamicPromoteBean> iterator = promoteList.iterator();
            while (iterator.hasNext()) {
                TrendListData.DynamicPromoteBean promoteBean = iterator.next();
                if (promoteBean == null) continue;
                DynamicsEntity dynamicListDto = promoteBean.dynamicListDto;
                if (dynamicListDto == null) continue;
                dynamicListDto.setPromote(true);

                List<DynamicsEntity> currentDynamics = trendList.dynamics;
                // The same rule on the first page alone, where the index is rank - 1. Example: 10
                // posts and rank 3: 10 > 2, so it is inserted at index 2 as the third row. Rank 15
                // waits for a later page unless isLastCheck appends it.
                if (currentDynamics.size() > promoteBean.rank - 1) {
                    currentDynamics.add(promoteBean.rank - 1, promoteBean.dynamicListDto);
                    iterator.remove();
                } else if (isLastCheck) {
                    currentDynamics.add(promoteBean.dynamicListDto);
                    iterator.remove();
                }
            }
        }

    }

    public  void refreshData() {
        // Unlike requestDynamics, this path keeps area and city as they are and requires a known
        // place. On success it marks the parent ready and calls loadIndexIfReady.
        if (context == null) {
            context = getActivity();
            if (context == null) {
                return;
            }
        }

        //是否有定位权限
        boolean checkSelfPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        //如果没有认证,不需要定位
        CustomerInfoBean customerInfo = MsApplication.customerInfo;
        if (customerInfo != null&&!useAlternateApi) {
            if ("1".equals(customerInfo.certification)) {
                // Certified users also need a known place. Without permission, or without a city
                // or province while not filtering nationwide (filterMode 2), the tip is shown and
                // no request is sent.
                if (!checkSelfPermission||(TextUtils.isEmpty(currentCity)&&TextUtils.isEmpty(area)&&filterMode!=2)) {
                    //如果没有定位权限,显示提示页面
                    adapter.setNewData(new ArrayList<>());
                    adapter.setEmptyView(View.inflate(context, R.layout.layout_list_home_locaiont_tips, null));
                    mIvOpenPermission.setVisibility(View.VISIBLE);
                    RxBus.getDefault().post(new LocationConfimEvent());
                    if (trendFragment != null) {
                        trendFragment.stopRefresh();
                        // viewReady is set just as on a successful load, although nothing was
                        // requested.
                        trendFragment.viewReady = true;
                    }
                    return;
                } else {
                    mIvOpenPermission.setVisibility(View.GONE);
                }

            } else {
                mIvOpenPermission.setVisibility(View.GONE);

            }
        }
        // A missing city with no area is sent as an empty string rather than null.
        if (TextUtils.isEmpty(currentCity)&&TextUtils.isEmpty(area)) currentCity = "";
        lastDynamicId = 0;
        LogUtils.log(TAG,"mCurrentCity = " + currentCity);
        if (useAlternateApi){
            listFlowable = apiService.getLikeDynamicList(lastDynamicId, area, currentCity,filterId);

        }else {
            listFlowable = apiService.fetchTrendList(lastDynamicId, area, currentCity, filterId);

        }
        addDisposable(listFlowable.compose(RxSchedulers.requestSchedulers())
                .compose(RxSchedulers.handleResult())
                .map(TrendRemarkNames.trendListRemarks())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<TrendListData>() {
                    @Override
                    public void onNext(TrendListData trendList) {
                        handleListData(trendList);
                        if (trendFragment != null) {
                            trendFragment.viewReady = true;
                            trendFragment.loadIndexIfReady();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        notifyParentTrendFragment();
                    }
                }));
        // Each refresh that passes the checks also fetches the unread count and rebroadcasts it on
        // RxBus as a DynamicNewsNumberBean.
        addDisposable( apiService.getDynamicNewsNumber().compose(RxSchedulers.requestSchedulers()).compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<DynamicNewsNumberBean>() {
            @Override
            public void onNext(DynamicNewsNumberBean dynamicNewsNumberBean) {
                //未读数据
                RxBus.getDefault().post(dynamicNewsNumberBean);
            }
        }));
    }

    /**
     * 跳转到发布动态页面
     */
    @OnClick(R.id.iv_release)
    public void onIvReleaseClicked() {
       DialogUtils.showDialog(mainActivity,"",true);//发表动态
    }

    /**
     * Receives app bar offset changes. It enables the parent's pull-to-refresh only when the bar
     * is fully open and, once the layout manager exists, the cached first visible position is 0 or
     * -1.
     */
    public void onOffsetChanged(AppBarLayout appBarLayout,
                                int verticalOffset) {
        //根据偏移决定父页面能否下拉刷新
        this.verticalOffset = verticalOffset;
        if (trendFragment != null) {
            if (layoutManager != null) {
                if (verticalOffset >= 0 && topVisibleIndex <= 0) {
                    //在顶部
                    trendFragment.setRefreshEnabled(true);
                } else {
                    trendFragment.setRefreshEnabled(false);
                }
            } else {
                if (verticalOffset >= 0) {
                    //在顶部
                    trendFragment.setRefreshEnabled(true);
                } else {
                    trendFragment.setRefreshEnabled(false);
                }
            }

        }
    }

    @OnClick(R.id.iv_to_open_permission)
    public void onOpenPermissionClicked() {
        // requestEach emits a Permission for location. Every denial sends the user to the app
        // settings and sets permissionPending; on return, onStart runs checkLocationPermission,
        // which requests location once if permission was granted there.
        addDisposable(new RxPermissions(activity)
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            //用户给了权限
                            //隐藏等待页面,重新刷新
                            ToastUtils.showToast("你已经打开了位置权限");
                            mIvOpenPermission.setVisibility(View.GONE);
                            LogUtils.log(TAG,"请求定位,重新筛选");
                            //有的话重新请求定位
                            TrendFragment parent = trendFragment != null ? trendFragment : (TrendFragment) getParentFragment();
                            if (parent != null) {
                                parent.requestLocation();
                            }

                            permissionPending = false;
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            ToastUtils.showToast("请打开app的定位权限！");
                            SystemUtils.openAppSettings(context);
                            permissionPending = true;

                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            ToastUtils.showToast("请到应用设置页面打开app的定位权限！");
                            SystemUtils.openAppSettings(context);
                            permissionPending = true;

                        }
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log(TAG,"onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log(TAG,"onStart");
        // Runs again after returning from the settings page, which is where permissionPending is
        // acted on.
        checkLocationPermission();
    }


    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void reloadDynamics() {
        // Same as requestDynamics(true); the flag is passed unchanged to the HttpObserver
        // constructor.
        requestDynamics(true);
    }

    /**
     * 请求动态
     *
     * @param flag
     */
    public void requestDynamics(boolean flag) {
        // Unlike refreshData, this path requires only permission and no city, shows a toast when
        // permission is missing, and shows API errors as a toast with their display message.
        if (context==null){
            context=getActivity();
            if (context==null){
                return;
            }
        }
        boolean checkSelfPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        //如果没有认证,不需要定位
        CustomerInfoBean customerInfo = MsApplication.customerInfo;
        if (customerInfo != null&&!useAlternateApi) {
            if ("1".equals(customerInfo.certification)) {
                if (!checkSelfPermission) {
                    //如果没有定位权限,显示提示页面
                    ToastUtils.showToastMessage(getString(R.string.home_location_tips));
                    adapter.setNewData(new ArrayList<>());
                    adapter.setEmptyView(View.inflate(context, R.layout.layout_list_home_locaiont_tips, null));
                    mIvOpenPermission.setVisibility(View.VISIBLE);
                    notifyParentTrendFragment();
                    RxBus.getDefault().post(new LocationConfimEvent());
                    return;
                } else {
                    mIvOpenPermission.setVisibility(View.GONE);
                }
            } else {
                mIvOpenPermission.setVisibility(View.GONE);
            }
        }
        lastDynamicId = 0;
        LogUtils.log(TAG,"mCurrentCity = " + currentCity);
        // These assignments change the fields themselves, so later requests, including refreshData
        // and loadNextPage, send the cleared values too.
        if (filterMode==2){
            area = "";
            currentCity = "";
        }
        if ("全省".equals(currentCity)) {
            currentCity = "";//全省和全市传空
        }
        // apiService may be missing when this is called before normal set-up, so it is fetched
        // from the app component.
        if (apiService==null){
            apiService = MsApplication.getAppComponent().getApiService();
        }
        if (useAlternateApi){
            listFlowable = apiService.getLikeDynamicList(lastDynamicId, area, currentCity,filterId);
        }else {
            listFlowable = apiService.fetchTrendList(lastDynamicId, area, currentCity, filterId);

        }
        addDisposable(listFlowable.compose(RxSchedulers.requestSchedulers())
                .compose(RxSchedulers.handleResult())
                .map(TrendRemarkNames.trendListRemarks())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<TrendListData>(context,true,flag) {
                    @Override
                    public void onNext(TrendListData trendList) {
                        handleListData(trendList);
                    }

                    @Override
                    public void onError(ApiException apiException) {
                        super.onError(apiException);
                        ToastUtils.showToastMessage(apiException.getDisplayMessage());
                    }
                }));
    }
    /**
     * Replaces any running timer with a new one whose task runs at once and then every 1000 ms.
     * Ticks at 0, 1 and 2 seconds raise timerCount to 3; the tick at about 3 seconds posts
     * reportVisibleDynamics and cancels the task, so each rest period reports once.
     */
    public void startTimer() {
        if (timer != null || timerTask != null) {
            stopTimer();
        }
        timer = new Timer();
        timerCount = 0;

        timerTask = new TimerTask() {
            @Override
            public void run() {
                //每秒会执行一次，满3次后上报可见动态
                if (timerCount >= 3) {
                    // Read once into a local, since onDestroy may null the field on the main
                    // thread while this runs on the timer's thread.
                    Handler handler = uiHandler;
                    if (handler != null) {
                        // Posted back to the handler's thread, so the list and the visible
                        // positions are read there and not on the timer thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                reportVisibleDynamics();
                            }
                        });
                    }
                    // Cancels only this task; the Timer's thread stays until stopTimer or the next
                    // startTimer.
                    cancel();
                    timerCount = 0;
                } else {
                    timerCount++;
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread constructing
     * the fragment. Every start and stop of the timer triggered by scrolling or a loaded page goes
     * through it.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_TIMER:
                    //开始计时器
                    startTimer();
                    break;
                case MSG_STOP_TIMER:
                    //停止计时器
                    stopTimer();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    public void stopTimer() {
        // Cancels and clears both fields; calling it again finds nulls and does nothing.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timer = null;
        timerTask = null;
    }

    /**
     * 返回顶部
     */
    @OnClick(R.id.iv_return_top)
    public void onViewClicked() {
        //返回顶部的动画
        ViewUtils.scrollToTop(mRecyclerTrend);
    }

}
