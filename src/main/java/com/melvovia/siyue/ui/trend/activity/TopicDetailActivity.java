/*
 * Shows one topic as a header with topic info and banners, above a feed of dynamics with promoted
 * entries spliced in by rank. requestData fetches the topic detail (then banners) and the first
 * feed page side by side; loadMore pages on using lastDynamicId as a cursor. Pull-to-refresh and
 * any DeleteTrendEvent repeat requestData. Scroll callbacks track distance for the return-to-top
 * button and the visible positions. Going idle sends MSG_PLAY, which starts a one-second timer
 * that reports visible dynamic ids as page views after about three seconds; dragging or settling
 * sends MSG_STOP.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.DeleteTrendEvent;
import com.melvovia.siyue.module.bean.DynamicPageView;
import com.melvovia.siyue.module.bean.DynamicsEntity;
import com.melvovia.siyue.module.bean.TopicDetailBean;
import com.melvovia.siyue.module.bean.TopicListBannerBean;
import com.melvovia.siyue.module.bean.TrendListData;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.trend.adapter.TrendAdapter;
import com.melvovia.siyue.ui.trend.holder.TopicDetailHeaderHolder;
import com.umeng.socialize.UMShareAPI;

import app.data.remote.observer.HttpObserver;
import app.share.LogUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.TrendRemarkNames;
import app.share.ViewUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description : 话题详情页面
 */

public class TopicDetailActivity extends SimpleActivity {
    /**
     * Built in initHeader with topicId. bindTopicHeader and applyBannerToHeader skip their work
     * while it is null.
     */
    private TopicDetailHeaderHolder headerHolder;
    /**
     * Set only by bindTopicHeader. The release button refuses to open until this holds a non-empty
     * title.
     */
    private TopicDetailBean topicDetail;
    @BindView(R.id.sw_view)
    public SwipeRefreshLayout mSwView;
    /**
     * Layout positions from the latest scroll event, with the header counted. reportBrowseVolume
     * reads them when the dwell timer fires.
     */
    private int lastVisiblePosition;
    private int firstVisiblePosition;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.topic_detail_recycler)
    public RecyclerView mTopicDetailRecycler;

    private List<DynamicsEntity> dynamicsList;
    /**
     * Paging cursor sent with the next getTopicDynamicList call. It is the dynamicId of the newest
     * page's last server item, read before promotions are inserted; 0 asks for the first page.
     */
    private int lastDynamicId = 0;

    private TrendAdapter adapter;
    private View headerView;
    private int topicId;
    /**
     * Running sum of vertical scroll deltas, compared against screenHeight to toggle the
     * return-to-top button.
     */
    private int scrollDistance;
    private int screenHeight;
    @BindView(R.id.iv_return_top)
    public ImageView mIvReturnTop;


    /**
     * Replaced on each first-page load. Entries are removed as they are placed, so later pages see
     * only the entries still waiting for their rank.
     */
    private List<TrendListData.DynamicPromoteBean> promoteList; //晒推荐的动态列表

    /**
     * Puts the topic id in the "topicID" extra, which initData reads back.
     */
    public static void launch(Context context, int topicId) {
        Intent i = new Intent(context, TopicDetailActivity.class);
        i.putExtra("topicID", topicId);
        context.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    /**
     * 初始化view
     */
    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.topic));
        Intent intent = this.getIntent();
        if (intent != null) {
            // A missing extra gives -1. With no intent at all, topicId keeps its default of 0.
            int topicId = intent.getIntExtra("topicID", -1);
            this.topicId = topicId;
        }
        initSwipeRefresh();
        screenHeight = SystemUtils.getScreenHeight();

        dynamicsList = new ArrayList<>();
        mTopicDetailRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Must run after topicId is set, because the header holder is built with it, and before
        // setHeaderView below.
        initHeader();
        adapter = new TrendAdapter(activity, dynamicsList);
        adapter.setMostPopType(2);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicsEntity entity = (DynamicsEntity) adapter.getItem(position);
                TrendDetailActivity.launchTrendDetail(TopicDetailActivity.this.activity, entity.dynamicId, 1);
            }
        });


        adapter.setHeaderView(headerView);
        mTopicDetailRecycler.setAdapter(adapter);

        //滑动监听
        mTopicDetailRecycler.setOnScrollListener(new TopicScrollListener());

        //拉取数据
        requestData();

        // 动态是否被删除
        addDisposable(RxBus.getDefault().toObservable(DeleteTrendEvent.class)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new HttpObserver<DeleteTrendEvent>() {
                    // Every deletion event reloads the topic and the first page, whichever dynamic
                    // it names, instead of removing a single row.
                    @Override
                    public void onNext(DeleteTrendEvent deleteTrendEvent) {
                        // 删除成功，刷新列表
                        try {
                            requestData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            //重新刷新列表(异常处理)
                            requestData();
                        }

                    }
                }));
    }

    /**
     * Positions come only from a LinearLayoutManager; with any other layout manager the old values
     * remain. An empty list yields -1 for both, which reportBrowseVolume treats as nothing
     * visible.
     */
    private void updateVisiblePositions(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        }
    }

    public class TopicScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is negative when scrolling up, so the sum follows the offset from the top.
            // Example: with screenHeight 1920, scrolling down 2000 shows the button, and scrolling
            // back up 100 (sum 1900) hides it.
            scrollDistance += dy;
            if (scrollDistance > screenHeight) {
                mIvReturnTop.setVisibility(View.VISIBLE);
            } else {
                mIvReturnTop.setVisibility(View.GONE);
            }
            updateVisiblePositions(recyclerView);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Idle restarts the dwell timer, while dragging and settling stop it, so views are
            // reported only after the list stands still. The null checks cover callbacks that
            // arrive after onDestroy has cleared the handler.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_PLAY);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_STOP);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_STOP);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        headerHolder = new TopicDetailHeaderHolder(TopicDetailActivity.this, topicId);
        headerView = headerHolder.getView();
    }


    private void initSwipeRefresh() {
        mSwView.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mSwView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads both the topic detail and the first page. The spinner is cleared
                // when the topic detail arrives.
                requestData();
            }
        });
    }

    /**
     * 加载话题详情及第一页动态
     */
    private void requestData() {
        // 请求话题详情
        addDisposable(apiService.getTopicDetail(topicId)
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<TopicDetailBean>(activity) {

                    @Override
                    public void onNext(TopicDetailBean topicDetailBean) {
                        bindTopicHeader(topicDetailBean);
                        // Only a successful topic-detail response ends the pull-to-refresh
                        // spinner; the feed response never touches it.
                        if (mSwView.isRefreshing()) {
                            mSwView.setRefreshing(false);
                        }
                        //向header报banner
                        loadBannerData(topicDetailBean);
                    }
                })
        );

        // 请求话题下的动态
        lastDynamicId = 0;
        // The cursor reset to 0 above requests the first page. The adapter keeps the list it was
        // built with, and new items reach it through setNewData in showDynamicList, not through
        // this field.
        dynamicsList = new ArrayList<>();
        // The remark mapping runs before observeOn moves delivery to the main thread.
        addDisposable(apiService.getTopicDynamicList(lastDynamicId, topicId)
                .compose(RxSchedulers.subscribeOnIo())
                .compose(RxSchedulers.handleResult())
                .map(TrendRemarkNames.trendListRemarks())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<TrendListData>() {
                    @Override
                    public void onNext(TrendListData data) {
                        if (data.dynamics == null) {
                            data.dynamics = new ArrayList<>();
                        }
                        // The dynamicItemDto is pinned at index 0 and flagged isMostPop before
                        // promotions are placed, so it takes up the first slot that ranks count.
                        DynamicsEntity dto = data.dynamicItemDto;
                        if (dto != null) {
                            dto.isMostPop = true;
                            data.dynamics.add(0, dto);
                        }

                        // Must be set before showDynamicList, which splices these entries in by
                        // rank.
                        promoteList = data.dynamicPromoteList;

                        showDynamicList(data);
                    }
                }));
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Requests the page after lastDynamicId for the same topic, using the same remark mapping
        // as the first page.
        addDisposable(apiService.getTopicDynamicList(lastDynamicId, topicId)
                .compose(RxSchedulers.subscribeOnIo())
                .compose(RxSchedulers.handleResult())
                .map(TrendRemarkNames.trendListRemarks())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<TrendListData>() {
                    @Override
                    public void onNext(TrendListData data) {
                        // Paging continues only when lastPageType is 2 and the page is non-empty.
                        // Otherwise any remaining promoted entries are appended and load-more
                        // ends. A page without a list counts as empty, as on the first page.
                        if (data.dynamics == null) {
                            data.dynamics = new ArrayList<>();
                        }
                        if (data.lastPageType == 2) {
                            if (data.dynamics.size() > 0) {
                                // The cursor is read before promotions are inserted, so it comes
                                // from a server item of this page.
                                lastDynamicId = data.dynamics.get(data.dynamics.size() - 1).dynamicId;
                                insertPromoteEntries(data.dynamics, false);
                                adapter.addData(data.dynamics);
                                adapter.loadMoreComplete();
                            } else {
                                // On an empty last page, addLast is true, so promotions whose rank
                                // lies beyond the feed are appended instead of left waiting.
                                insertPromoteEntries(data.dynamics, true);
                                adapter.addData(data.dynamics);
                                adapter.loadMoreEnd();
                            }
                        } else {
                            insertPromoteEntries(data.dynamics, true);
                            adapter.addData(data.dynamics);
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // lastDynamicId is left unchanged, so the next load-more request asks for
                        // the same page again.
                        adapter.loadMoreFail();
                    }
                }));
    }

    /**
     * 上报动态id，增加动态的流量
     */
    private void reportBrowseVolume() {
        LogUtils.log("SkinActivity", "浏览量加1");
        // Example: first=3, last=7 gives count 4. The loop then reads positions 3..7, five items. A
        // count of 0 or less (one or no visible item) reports nothing.
        int visibleItemCount = lastVisiblePosition - firstVisiblePosition;
        LogUtils.log("SkinActivity", "mFirstItemPosition = " + firstVisiblePosition + ",mLastVisibleItemPosition = " + lastVisiblePosition);
        if (visibleItemCount <= 0)
            return;
        List<Integer> dynamicIdList = new ArrayList<>();
        for (int i = 0; i <= visibleItemCount; i++) {
            // Layout positions count the header view; data indexes don't.
            int index = firstVisiblePosition + i - adapter.getHeaderLayoutCount();
            List<DynamicsEntity> list = adapter.getData();
            // The header and indexes past the end of the data are skipped rather than failing.
            if (index >= 0 && list.size() > index) {
                DynamicsEntity dynamicsEntity = list.get(index);
                if (dynamicsEntity != null)
                    dynamicIdList.add(dynamicsEntity.dynamicId);
            }
        }
        // Nothing is sent when no visible position maps to a data item. The response is ignored.
        if (dynamicIdList.size() > 0) {
            addDisposable(apiService.addDynamicPageView(dynamicIdList)
                    .compose(RxSchedulers.ioMain())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<DynamicPageView>() {
                        @Override
                        public void onNext(DynamicPageView data) {
                        }
                    }));
        }

    }

    @OnClick({R.id.iv_release, R.id.iv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_release:
                // topicDetail is set only after a successful detail request, so the release screen
                // opens only once a topic with a title has loaded.
                if (topicDetail == null || TextUtils.isEmpty(topicDetail.title)) {
                    ToastUtils.showWarning("话题数据为空！");
                    return;
                }
                String title = topicDetail.title;
                ReleaseTopicTrendActivity.launch(activity, title, topicId);
                break;
            case R.id.iv_return:
                this.finish();
                break;
        }
    }

    @OnClick(R.id.iv_return_top)
    public void onViewClicked() {
        ViewUtils.scrollToTop(mTopicDetailRecycler);

    }

    private void loadBannerData(final TopicDetailBean topicDetailBean) {
        addDisposable(apiService.getTopicDetailBanner()
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<TopicListBannerBean>() {
                    @Override
                    public void onNext(TopicListBannerBean o) {
                        // Only when the topic has its own banner image is an entry built from the
                        // detail fields and appended after the fetched banners. A null or empty
                        // list is replaced first so the add has a list to go into.
                        if (!TextUtils.isEmpty(topicDetailBean.bannerImageUrl)) {
                            if (o.list == null || o.list.size() == 0) {
                                o.list = new ArrayList<>();
                            }
                            TopicListBannerBean.ListBean bean = new TopicListBannerBean.ListBean();

                            bean.description = topicDetailBean.bannerDescribe;
                            bean.title = topicDetailBean.bannerTitle;
                            bean.imgUrl = topicDetailBean.bannerImageUrl;
                            bean.redirectUrl = topicDetailBean.bannerRedirectUrl;
                            bean.redirectType = 2;
                            o.list.add(bean);
                        }
                        // The header is updated even when nothing was appended, so the fetched
                        // banners are still shown.
                        applyBannerToHeader(o);
                    }
                }));
    }

    /**
     * 将banner 添加到  headerview中
     */
    private void applyBannerToHeader(TopicListBannerBean o) {
        if (headerHolder != null)
            headerHolder.bindBanner(o);
    }

    /**
     * 展示动态列表
     */
    private void showDynamicList(final TrendListData data) {
        // An empty or missing first page returns before any change. Load-more keeps its previous
        // state, the adapter keeps its previous items, and no dwell timer starts.
        if (adapter == null || data == null || data.dynamics == null || data.dynamics.size() == 0) {
            return;
        }
        // The cursor is taken before promotions are inserted below. With addLast false,
        // insertPromoteDynamics inserts only at index rank - 1 while that index is below the list
        // size, so it never places an entry after the last server item.
        lastDynamicId = data.dynamics.get(data.dynamics.size() - 1).dynamicId;
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting runs loadMore on a later main-thread pass instead of inside the
                // adapter's load-more callback.
                mTopicDetailRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMore();
                    }
                });
            }
        }, mTopicDetailRecycler);

        insertPromoteDynamics(data, false);
        adapter.setNewData(data.dynamics);
        // Starts the dwell timer for the items now shown, as an idle scroll state would.
        handler.sendEmptyMessage(MSG_PLAY);//开始计时
    }

    /**
     * 绑定数据
     *
     * @param topicDetailBean
     */
    private void bindTopicHeader(TopicDetailBean topicDetailBean) {
        // topicDetail is stored only when the header exists. Without a header, the release button
        // keeps refusing to open.
        if (headerHolder != null) {
            topicDetail = topicDetailBean;
            headerHolder.bindTopicInfo(topicDetailBean);
            //更新topicTitle
            if (topicDetailBean != null) {
                // A missing title is formatted into topic_area as an empty string.
                mTvTitle.setText(getString(R.string.topic_area, TextUtils.isEmpty(topicDetailBean.title) ? "" : topicDetailBean.title));
            }
        } else {
            ToastUtils.showWarning("话题数据为空！");
        }
    }

    /**
     * 将推荐的动态按一定规则加入动态列表
     *
     * @param addLast 当动态不够时，是否直接加在末尾
     */
    private void insertPromoteEntries(List<DynamicsEntity> list, boolean addLast) {
        if (promoteList == null || promoteList.size() <= 0) {
            return;
        }
        Iterator<TrendListData.DynamicPromoteBean> iterator = promoteList.iterator();
        while (iterator.hasNext()) {
            TrendListData.DynamicPromoteBean next = iterator.next();
            if (next != null && next.dynamicListDto != null) {
                // Every examined entry is flagged as promoted, even when it is left waiting for a
                // later page.
                next.dynamicListDto.setPromote(true);
                List<DynamicsEntity> entities = adapter.getData();
                // rank is 1-based over the whole feed, so the splice index subtracts the items
                // already in the adapter. Example: 20 items shown, a page of 10 and rank 25 give
                // 30 > 24, so the entry goes to page index 4, which becomes feed index 24 after
                // addData. A rank beyond this page stays in promoteList unless addLast appends it.
                if (entities.size() + list.size() > next.rank - 1) {
                    list.add(next.rank - 1 - entities.size(), next.dynamicListDto);
                    iterator.remove();
                } else if (addLast) {
                    list.add(next.dynamicListDto);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * First-page variant: rank counts only within data.dynamics, including the pinned entry at
     * index 0. Example: with 10 items, rank 3 goes to index 2 and rank 12 waits for loadMore.
     * Entries are handled in list order, so an earlier insert shifts the list that later ranks are
     * measured against.
     */
    private void insertPromoteDynamics(TrendListData data, boolean addLast) {
        if (promoteList == null || promoteList.size() <= 0) {
            return;
        }
        Iterator<TrendListData.DynamicPromoteBean> iterator = promoteList.iterator();
        while (iterator.hasNext()) {
            TrendListData.DynamicPromoteBean next = iterator.next();
            if (next != null && next.dynamicListDto != null) {
                next.dynamicListDto.setPromote(true);
                List<DynamicsEntity> entities = data.dynamics;
                if (entities.size() > next.rank - 1) {
                    entities.add(next.rank - 1, next.dynamicListDto);
                    iterator.remove();
                } else if (addLast) {
                    entities.add(next.dynamicListDto);
                    iterator.remove();
                }
            }
        }
    }

    /*停止滑动后开始计时，停留3秒后上报浏览量*/
    public void startTimer() {
        //停掉之前的计时
        if (timer != null || timerTask != null) {
            stopTimer();
        }
        LogUtils.log("SkinActivity", "startTimer");
        // The field starts out as a Timer created with the activity, so the first call also
        // cancels that one through stopTimer. Each call then makes a fresh Timer, because a
        // cancelled Timer accepts no new tasks.
        timer = new Timer();
        stopTimeCount = 0;
        timerTask = new TimerTask() {

            @Override
            public void run() {
                LogUtils.log("SkinActivity", "stopTime = " + stopTimeCount);
                // The task runs at once and then every second on the Timer's own thread. The count
                // steps from 0, 1 and 2 up to 3 at 0, 1 and 2 seconds, and the run at 3 seconds
                // reports the visible ids.
                if (stopTimeCount >= 3) {
                    LogUtils.log("SkinActivity", "取消计时");
                    reportBrowseVolume();
                    // Only the task is cancelled here. The Timer thread lives on until stopTimer
                    // or the next startTimer cancels it.
                    this.cancel();
                    stopTimeCount = 0;
                } else {
                    stopTimeCount++;
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Replaced by startTimer and cleared to null by stopTimer.
     */
    public Timer timer = new Timer();
    private TimerTask timerTask;
    public static final int MSG_PLAY = 0x01;
    public static final int MSG_STOP = 0x02;
    /**
     * Incremented on the Timer thread and reset by startTimer.
     */
    public int stopTimeCount = 0;
    /**
     * Created on the thread that builds the activity, so MSG_PLAY and MSG_STOP are handled there
     * in the order they were sent. This orders timer restarts coming from scroll callbacks and
     * from showDynamicList.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAY:
                    LogUtils.log("SkinActivity", "停止");
                    startTimer();
                    break;
                case MSG_STOP:
                    LogUtils.log("SkinActivity", "滑动");
                    stopTimer();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Copes with being called when nothing is running, since both fields are null-checked.
     * Afterwards startTimer finds no old timer to stop.
     */
    public void stopTimer() {
        if (timer != null)
            timer.cancel();
        if (timerTask != null) {
            timerTask.cancel();
        }
        LogUtils.log("SkinActivity", "stopTimer");
        timer = null;
        timerTask = null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so that share flows started from this screen
        // receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data); //分享
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed and the handler is nulled, so scroll callbacks after
        // destruction are skipped. stopTimer then cancels any report still counting down.
        if (handler != null) {
            handler.removeMessages(MSG_PLAY);
            handler.removeMessages(MSG_STOP);
            handler = null;
        }
        stopTimer();
    }
}
