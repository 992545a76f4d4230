/*
 * Shows a paged list of audio posts under a banner header. It refreshes on start, on a swipe and
 * on each DeleteTrendEvent, and loads further pages of 18 posts by the id of the last post loaded.
 * Each refresh replaces the list, puts any most-popular post first and keeps the server's promoted
 * posts in promoteList, which the two insert methods place by their 1-based rank as pages arrive.
 * The scroll listener sends messages to the handler: coming to rest starts a one-second Timer
 * countdown that reports the posts in view after about three seconds, while dragging or settling
 * cancels it. The release button opens audio recording only after a local check and a server check
 * pass.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.DeleteTrendEvent;
import com.melvovia.siyue.module.bean.DynamicPageView;
import com.melvovia.siyue.module.bean.DynamicsEntity;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.TopicListBannerBean;
import com.melvovia.siyue.module.bean.TrendListData;
import com.melvovia.siyue.service.PlayerService;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.trend.adapter.TrendAdapter;
import com.melvovia.siyue.ui.trend.holder.AudioDynamicHeaderHolder;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;
import com.umeng.socialize.UMShareAPI;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.TrendRemarkNames;
import app.share.ViewUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AudioDynamicActivity extends SimpleActivity {

    /**
     * The list the latest refresh gave the adapter; an item click reads the post at the clicked
     * position from it.
     */
    private List<DynamicsEntity> dynamicsList;
    @BindView(R.id.iv_return_top)
    public TextView mIvReturnTop;
    /**
     * Sum of every vertical scroll delta so far, compared with screenHeight to show or hide the
     * return-to-top button; a refresh does not reset it.
     */
    private int scrollOffset;
    private int screenHeight;
    /**
     * Countdown task and its timer. stopCountdown cancels both and sets them to null, and
     * startCountdown builds new ones each time because a cancelled Timer cannot schedule again.
     */
    private TimerTask countdownTask;
    public Timer timer = new Timer();
    /**
     * Layout positions of the last and first visible rows, header row included, taken on each
     * scroll and read by the exposure report.
     */
    private int lastVisiblePosition;
    private int firstVisiblePosition;

    /**
     * Count of one-second ticks, raised by the task on the Timer's own thread; set to 0 when a
     * countdown starts and again after a report.
     */
    public int countdownTicks = 0;
    /**
     * Created on the main thread, so its messages run there: 1 starts the exposure countdown and 2
     * stops it. onDestroy sets it to null, after which the scroll listener sends nothing.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    startCountdown();
                    break;
                case 2:
                    stopCountdown();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Paging cursor holding the id of the last post loaded; a refresh resets it to 0, and loadMore
     * sends it to get the next page.
     */
    private int lastDynamicId;
    private Flowable<HttpResponse<TrendListData>> trendRequest;
    private TrendAdapter adapter;

    @BindView(R.id.audio_recycler)
    public RecyclerView mAudioRecycler;
    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;
    @BindView(R.id.iv_release)
    public ImageView mIvRelease;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.top_audio_view)
    public AudioTopView mTopAudioView;
    private AudioDynamicHeaderHolder headerHolder;
    private View headerView;
    /**
     * Promoted posts not yet placed. Both insert methods remove each one once it is placed, so no
     * promote is inserted twice; each refresh replaces the whole list.
     */
    private List<TrendListData.DynamicPromoteBean> promoteList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_dynamic;
    }

    @Override
    public void initData() {
        // Binds the player service to the application, which holds it past this screen, only when
        // the app holds none, so reopening the screen does not bind it again.
        if (MsApplication.getPlayerService() == null) {
            activity.getApplicationContext().bindService(new Intent(activity.getApplicationContext(), PlayerService.class), MsApplication.getServiceConnection(), Context.BIND_AUTO_CREATE);
        }
        mTvTitle.setText(getString(R.string.audio_area_title));
        dynamicsList = new ArrayList<>();

        mAudioRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new TrendAdapter(activity, dynamicsList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen gets the id of the post at the clicked position, with 1 as its
                // third argument.
                TrendDetailActivity.launchTrendDetail(activity, dynamicsList.get(position).dynamicId, 1);
            }
        });

        adapter.setMostPopType(1);
        screenHeight = SystemUtils.getScreenHeight();
        headerHolder = new AudioDynamicHeaderHolder(this);
        headerView = headerHolder.getRootView();
        // The header holds the banner; its layout row shifts every data row down by one, which
        // reportVisibleExposure subtracts again.
        adapter.setHeaderView(headerView);
        mAudioRecycler.setAdapter(adapter);
        mAudioRecycler.setOnScrollListener(new DynamicScrollListener());

        mSwLayout.setRefreshing(false);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
        mSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // The first page loads right away; the spinner stays on until the request answers or
        // fails.
        refreshData();

        // A DeleteTrendEvent reloads the list from the first page; ioToMain delivers it on the
        // main thread, where the views are touched.
        addDisposable(RxBus.getInstance().toFlowable(DeleteTrendEvent.class)
            .compose(RxSchedulers.ioToMain())
            .subscribeWith(new HttpObserver<DeleteTrendEvent>() {
                @Override
                public void onNext(DeleteTrendEvent trendEvent) {
                    try {
                        AudioDynamicActivity.this.refreshData();
                    } catch (Exception e) {
                    e.printStackTrace();
                        AudioDynamicActivity.this.refreshData();
                    }
                }
            }));
    }

    /**
     * The code is sent to the server check and also picks the screen: CODE_RELEASE opens
     * ReleaseTrendActivity, any other code AudioRecordActivity.
     */
    public static final int CODE_RELEASE = 1;
    public static final int CODE_RECORD = 2;

    private void openReleaseOrRecord(int code){
        addDisposable(apiService.checkDynamicSaveable(code)
               .compose(RxSchedulers.ioToMain())
               .subscribeWith(new HttpObserver<HttpResponse<Object>>() {
                   @Override
                   public void onNext(HttpResponse<Object> response) {
                       // Code 0 lets the user go on; any other code shows the server's message and
                       // opens nothing.
                       if (response.getCode() == 0) {
                           if (code == CODE_RELEASE) {
                               startActivity(new Intent(activity, ReleaseTrendActivity.class));
                           } else {
                               startActivity(new Intent(activity, AudioRecordActivity.class));
                           }
                       } else {
                           ToastUtils.show(response.getMessage());
                       }
                   }
               }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to the superclass and then to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler = null;
        }
        // Stops any running countdown, so no exposure report is sent for this screen after it
        // closes.
        stopCountdown();
    }

    /**
     * @description: 刷新数据
     */
    private void refreshData() {
        mSwLayout.setRefreshing(true);
        lastDynamicId = 0;
        // Cursor 0 asks for the first page, 18 posts at a time.
        trendRequest = apiService.getVoiceDynamicList(0, 18);
        // handleResult turns each HttpResponse into its TrendListData, trendListRemarks then maps
        // it, and the result arrives on the main thread.
        addDisposable(trendRequest.compose(RxSchedulers.io())
               .compose(RxSchedulers.handleResult())
               .map(TrendRemarkNames.trendListRemarks())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribeWith(new HttpObserver<TrendListData>() {
                   @Override
                   public void onNext(TrendListData data) {
                       if (data.dynamics == null) {
                           data.dynamics = new ArrayList<>();
                       }
                       // When sent, the most-popular post is flagged and put at index 0, so it
                       // occupies a row and counts toward the 1-based promote ranks.
                       if (data.dynamicItemDto != null) {
                           data.dynamicItemDto.isMostPop = true;
                           data.dynamics.add(0, data.dynamicItemDto);
                       }
                       handleRefreshData(data);
                   }

                   @Override
                   public void onError(Throwable e) {
                       super.onError(e);
                       // On failure only the spinner stops; the list shown before stays as it was.
                       mSwLayout.setRefreshing(false);
                   }
               }));

        // The banner loads alongside the list and goes to the header; its success or failure does
        // not touch the list request.
        addDisposable((apiService.getTopicVoiceBanner())
                .compose((RxSchedulers.ioToMain()))
                .compose((RxSchedulers.handleResult()))
                .subscribeWith((new HttpObserver<TopicListBannerBean>() {
                    @Override
                    public void onNext(TopicListBannerBean bannerBeans) {
                        if (headerHolder != null) {
                            headerHolder.bindData(bannerBeans);
                        }
                    }
                })));
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug("SkinActivity", "onResume");
        if (mTopAudioView != null) {
            mTopAudioView.attachToPlayer();
        }
        if (adapter != null) {
            // Redraws every row on return to this screen, after the top audio view is attached to
            // the player.
            adapter.notifyDataSetChanged();
        }
    }

    public class DynamicScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE://停止滚动
                    if (handler != null) {
                        // Coming to rest starts a new countdown, and any running one is cancelled
                        // first; dragging or settling stops it, so a report needs the list at rest
                        // about three seconds.
                        handler.sendEmptyMessage(1);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING://拖动滚动
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING://惯性滚动
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example: with screenHeight 2000, scrolling down 1500 and then 600 gives 2100, and
            // the button shows; scrolling back 200 gives 1900, and it hides.
            scrollOffset += dy;
            if (scrollOffset > screenHeight) {
                mIvReturnTop.setVisibility(View.VISIBLE);
            } else {
                mIvReturnTop.setVisibility(View.GONE);
            }

            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取当前显示的首位和尾位位置
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            }
        }
    }

    /**
     * @description: 上划加载更多
     */
    private void loadMore() {
        // Asks for the 18 posts after the last one loaded.
        trendRequest = apiService.getVoiceDynamicList(lastDynamicId, 18);
        addDisposable(trendRequest.compose(RxSchedulers.io())
               .compose(RxSchedulers.handleResult())
               .map(TrendRemarkNames.trendListRemarks())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribeWith(new HttpObserver<TrendListData>() {
                   @Override
                   public void onNext(TrendListData data) {
                       // Type 2 means more pages follow. The cursor moves to this page's last item
                       // before promotes are inserted, so a promote never becomes the cursor. Any
                       // other type ends paging. A page without a list counts as empty, as on
                       // the first page.
                       if (data.dynamics == null) {
                           data.dynamics = new ArrayList<>();
                       }
                       if (data.lastPageType == 2) {
                           lastDynamicId = data.dynamics.get(data.dynamics.size() - 1).dynamicId;
                           // Must run before addData: the insert counts the rows already in the
                           // adapter to turn each rank into an index inside this page.
                           insertPromotesIntoList(data.dynamics, false);
                           adapter.addData(data.dynamics);
                           adapter.loadMoreComplete();
                       } else {
                           insertPromotesIntoList(data.dynamics, false);
                           adapter.addData(data.dynamics);
                           // Any type other than 2 ends paging; loadMoreEnd stops further load
                           // requests.
                           adapter.loadMoreEnd();
                       }
                   }

                   @Override
                   public void onError(Throwable e) {
                       super.onError(e);
                       // The cursor is left unchanged, so the next load asks for the same page
                       // again.
                       adapter.loadMoreFail();
                   }
               }));
    }

    @OnClick(R.id.iv_return_top)
    public void onViewClicked() {
        // Scrolls the list back to its first row.
        ViewUtils.scrollToTop(mAudioRecycler);
    }

    /**
     * Runs a new countdown, always cancelling the timer and task held before, so at most one
     * countdown runs at once.
     */
    public void startCountdown() {
        if (timer != null || countdownTask != null) {
            stopCountdown();
        }
        timer = new Timer();
        countdownTicks = 0;
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread; it cancels itself after one report, so
                // each rest yields at most one report.
                if (countdownTicks >= 3) {
                    reportVisibleExposure();
                    cancel();
                    countdownTicks = 0;
                } else {
                    countdownTicks += 1;
                }
            }
        };
        // The first run is at once, then one every 1000 ms: the runs at 0, 1 and 2 s raise the
        // count to 3, and the run at about 3 s reports and cancels.
        timer.schedule(countdownTask, 0, 1000);
    }

    /**
     * 上报可见曝光
     */
    private void reportVisibleExposure() {
        // Posts in view between the first and last visible positions. Example: first 2, last 5 and
        // one header row give data indexes 1 to 4, so four ids are sent.
        int itemCount = lastVisiblePosition - firstVisiblePosition;
        LogUtils.debug("SkinActivity", "mFirstItemPosition = " + (firstVisiblePosition) + ",mLastVisibleItemPosition = " + lastVisiblePosition);
        // A difference of zero or less sends nothing; this covers an empty list, where both
        // positions are -1.
        if (itemCount <= 0) {
            return;
        }
        List<Integer> ids = new ArrayList<>();
        // The bound is inclusive, so itemCount + 1 positions are checked.
        for (int i = 0; i <= itemCount; i++) {
            // Layout positions count the header view; data indexes don't.
            int position = firstVisiblePosition + i - adapter.getHeaderLayoutCount();
            List<DynamicsEntity> data = adapter.getData();
            // The header and positions past the end of the adapter data are skipped.
            if (position >= 0 && data.size() > position) {
                DynamicsEntity entity = data.get(position);
                if (entity != null) {
                    ids.add(entity.dynamicId);
                }
            }
        }
        // A request goes out only when at least one id was found; its reply is ignored.
        if (ids.size() > 0) {
            addDisposable(
                (apiService.addDynamicPageView(ids))
                            .compose((RxSchedulers.ioToMain()))
                            .compose((RxSchedulers.handleResult()))
                            .subscribeWith((new HttpObserver<DynamicPageView>() {
                                @Override
                                public void onNext(DynamicPageView bean) {

                                }
                            })));
        }
    }

    /**
     * Cancels and drops whatever is held; with nothing running it only sets the fields to null, so
     * repeated calls change nothing.
     */
    public void stopCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        timer = null;
        countdownTask = null;
    }

    /**
     * 处理首页数据，按分页类型设置加载更多或空布局
     */
    private void handleRefreshData(TrendListData data) {
        // Handles a refresh reply: stops the spinner, swaps in the new list, sets up paging or the
        // empty view by lastPageType, and places promotes.
        mSwLayout.setRefreshing(false);
        // The new list and its promotes replace the old ones rather than being added to them.
        dynamicsList = data.dynamics;
        promoteList = data.dynamicPromoteList;
        // Type 1 ends paging, as does type 0 with an empty list; type 0 with posts and any other
        // type turn load-more on.
        switch (data.lastPageType) {
            case 0:
                if (dynamicsList == null || dynamicsList.size() == 0) {
                    adapter.setEmptyView(View.inflate(activity, R.layout.layout_list_empty, null));
                    // With true, promotes whose rank lies past the list are added at its end,
                    // because no further page will be loaded.
                    insertPromotesIntoData(data, true);
                    adapter.setNewData(dynamicsList);
                } else {
                    // The cursor is the last post of this page, after the most-popular post and
                    // before any promotes are inserted.
                    lastDynamicId = dynamicsList.get(dynamicsList.size() - 1).dynamicId;
                    adapter.setEnableLoadMore(true);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            // Posting defers loadMore until the list has finished its current pass
                            // instead of running it inside the adapter's callback.
                            mAudioRecycler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadMore();
                                }
                            });
                        }
                    }, mAudioRecycler);

                    insertPromotesIntoData(data, false);
                    adapter.setNewData(dynamicsList);
                }
                break;

            // Type 1 is a single last page: an empty view, all promotes placed, and no load-more.
            case 1:
                adapter.setEmptyView(View.inflate(activity, R.layout.layout_list_empty, null));
                insertPromotesIntoData(data, true);
                adapter.setNewData(dynamicsList);
                break;

            // This branch reads the last item directly, so it needs at least one post in the list.
            default:
                lastDynamicId = dynamicsList.get(dynamicsList.size() - 1).dynamicId;
                adapter.setEnableLoadMore(true);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        mAudioRecycler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadMore();
                            }
                        });
                    }
                }, mAudioRecycler);

                insertPromotesIntoData(data, false);
                adapter.setNewData(dynamicsList);
                break;
        }
    }

    /**
     * @description: 分页每页数据获取推广动态
     */
    private void insertPromotesIntoList(List<DynamicsEntity> dynamicList, boolean isTrue) {
        // Places promotes into a new page by rank across all loaded rows. With 18 rows shown and
        // 18 in the page, rank 25 fits (36 > 24) and goes to page index 24 - 18 = 6, the 25th row
        // overall; a rank past the page waits for a later page unless isTrue is set. A rank lying
        // within rows already shown gives a negative index, which List.add rejects.
        if (promoteList != null && promoteList.size() > 0) {
            Iterator<TrendListData.DynamicPromoteBean> iterator = promoteList.iterator();
            while (iterator.hasNext()) {
                TrendListData.DynamicPromoteBean promoteBean = iterator.next();
                if (promoteBean != null && promoteBean.dynamicListDto != null) {
                    promoteBean.dynamicListDto.setPromote(true);
                    List<DynamicsEntity> data = adapter.getData();
                    int dataSize = data.size();
                    if ((dynamicList.size() + dataSize) > promoteBean.rank - 1) {
                        dynamicList.add(promoteBean.rank - 1 - dataSize, promoteBean.dynamicListDto);
                        iterator.remove();
                    } else {
                        if (isTrue) {
                            dynamicList.add(promoteBean.dynamicListDto);
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * @description: 初次获取数据获取推广动态
     */
    private void insertPromotesIntoData(TrendListData data, boolean isTrue) {
        // Places promotes into a first page by rank alone. Example: with 19 posts, rank 5 goes to
        // index 4; rank 30 does not fit and is appended only when isTrue is set, otherwise it
        // stays in promoteList for loadMore.
        if (promoteList != null && promoteList.size() > 0) {
            Iterator<TrendListData.DynamicPromoteBean> iterator = promoteList.iterator();
            while (iterator.hasNext()) {
                TrendListData.DynamicPromoteBean promoteBean = iterator.next();
                if (promoteBean != null && promoteBean.dynamicListDto != null) {
                    promoteBean.dynamicListDto.setPromote(true);
                    List<DynamicsEntity> dynamicList = data.dynamics;
                    int dataSize = dynamicList.size();
                    if (dataSize > promoteBean.rank - 1) {
                        dynamicList.add(promoteBean.rank - 1, promoteBean.dynamicListDto);
                        iterator.remove();
                    } else {
                        if (isTrue) {
                            dynamicList.add(promoteBean.dynamicListDto);
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    @OnClick({R.id.iv_return,R.id.iv_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;

            case R.id.iv_release:
                // The tip dialog shows only when neither certification nor sex is "1"; either one
                // being "1" lets the user go on to the server check.
                if (!"1".equals(MsApplication.customerInfo.certification) && !"1".equals(MsApplication.customerInfo.sex)) {
                    DialogUtils.showTipDialog(activity, getString(R.string.tx_not_auth_dynamic), getString(R.string.hao_de), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // The release button asks for recording; only the server's answer then decides
                    // whether the screen opens.
                    openReleaseOrRecord(CODE_RECORD);
                }
                break;
        }
    }
}
