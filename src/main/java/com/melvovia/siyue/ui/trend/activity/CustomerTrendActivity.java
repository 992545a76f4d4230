/*
 * Shows one customer's dynamics in a pull-to-refresh list that pages by the last loaded dynamicId,
 * with a promotion banner header and a new-message button above it. initData reads the intent
 * extras, wires the adapter and calls loadData, which resets the paging cursor and sends three
 * independent requests (the list, the unread count and the banner). bindTrendData replaces the
 * list and turns on load-more, which then drives loadMoreTrends page by page. Both paths run
 * applyPromoteFlags against the promote list saved at the last refresh. The release button leads
 * through a permission check and a popup to openPublishPage, which asks the server before opening
 * a publishing screen.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.DeleteTrendEvent;
import com.melvovia.siyue.module.bean.DynamicNewsNumberBean;
import com.melvovia.siyue.module.bean.DynamicsEntity;
import com.melvovia.siyue.module.bean.HomePageBannerBean;
import com.melvovia.siyue.module.bean.HomePageBannerListBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.TrendListData;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.trend.adapter.TrendAdapter;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;
import com.melvovia.siyue.widget.CommonPopupWindow;
import com.umeng.socialize.UMShareAPI;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.home.banner.HomeBannerHolder;
import app.share.DialogUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 用户动态列表
 */

public class CustomerTrendActivity extends SimpleActivity {

  @BindView(R.id.iv_return) public ImageView mIvReturn;
  @BindView(R.id.custom_trend_recycler) public RecyclerView mCustomTrendRecycler;
  @BindView(R.id.tv_title) public TextView mTvTitle;
  @BindView(R.id.tv_release) public TextView mTvRelease;
  @BindView(R.id.sw_layout) public SwipeRefreshLayout mSwLayout;
  @BindView(R.id.top_audio_view) public AudioTopView mTopAudioView;
  @BindView(R.id.btn_new_msg) public Button mBtnNewMsg;
  /**
   * Filled by the component injection in initWidget; loadData and loadMoreTrends dereference it.
   */
  @Inject public RemoteRepository mTrendService;
  /**
   * Must be a decimal integer string, since each list request passes it through Integer.parseInt,
   * which throws NumberFormatException on null or non-numeric text.
   */
  private String mCustomerId;
  private int mNewsNum;
  private String mTitle;//标题
  /**
   * Defaults to true when the extra is absent, so the release button stays visible unless the
   * caller passes false.
   */
  private boolean mIsOwn;
  /**
   * Paging cursor: 0 asks for the first page, otherwise it holds the dynamicId of the last loaded
   * item, e.g. a page ending with id 812 makes the next request getTrendList(812, id).
   */
  private int mLastDynamicId;
  private List<DynamicsEntity> mDynamics;
  private TrendAdapter mAdapter;
  private CommonPopupWindow mPopupWindow;
  private CommonPopupWindow.LayoutGravity mPopupGravity;
  /**
   * Replaced on each refresh and reused to flag every later page loaded by loadMoreTrends.
   */
  private List<TrendListData.DynamicPromoteBean> mPromoteList;//推广列表

  /**
   * Stays null until the first banner response with a non-empty list, then is kept and rebound on
   * later refreshes.
   */
  private HomeBannerHolder mPromoteHeader;


  /**
   * 发布动态
   *
   * @param type 1图片,2语音,3话题
   */
  private void openPublishPage(final int type) {
    // The server decides whether publishing is allowed for this type; code 0 opens the matching
    // screen, any other code only shows the server's message, and a type outside 1 to 3 does
    // nothing.
    addDisposable(apiService.checkDynamicSaveable(type).compose(RxSchedulers.applyIoMain())
        .subscribeWith(new HttpObserver<HttpResponse<Object>>() {
          @Override public void onNext(HttpResponse<Object> objectHttpResponse) {
            if (objectHttpResponse.getCode() == 0) {
              switch (type) {
                case 1:
                  startActivity(new Intent(activity, ReleaseTrendActivity.class));
                  break;
                case 2:
                  startActivity(new Intent(activity, AudioRecordActivity.class));
                  break;
                case 3:
                  startActivity(new Intent(activity, ChooseTopicActivity.class));
                  break;
                default:
                  break;
              }
            } else {
              ToastUtils.show(objectHttpResponse.getMessage());
            }
          }
        }));
  }

  @Override public int getLayoutId() {
    return R.layout.activity_customer_trend;
  }

  @Override public void initData() {
    Intent intent = getIntent();
    try {
      mTitle = intent.getStringExtra("title");
      mCustomerId = intent.getStringExtra("customerId");
      mNewsNum = intent.getIntExtra("newsNum", 0);
      // An exception while reading the extras is only printed, leaving any unread fields at their
      // defaults.
      mIsOwn = intent.getBooleanExtra("isOwn", true);
    } catch (Exception e) {
      e.printStackTrace();
    }
    mTvTitle.setText(mTitle);

    // Others' lists never offer publishing, so the release button is removed for them.
    if (!mIsOwn) {
      mTvRelease.setVisibility(View.GONE);
    }
    mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));
    mSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        loadData();
      }
    });
    mDynamics = new ArrayList<>();
    mCustomTrendRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    mAdapter = new TrendAdapter(activity, mDynamics);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mDynamics, which bindTrendData replaces with each non-empty refreshed
        // server list.
        TrendDetailActivity.launchTrendDetail(activity,mDynamics.get(position).dynamicId,1);
      }
    });
    mCustomTrendRecycler.setAdapter(mAdapter);
    // The first load runs immediately after the adapter is attached so results have a list to land
    // in.
    loadData();

    //订阅删除动态
    addDisposable(RxBus.getDefault()
        .toObservable(DeleteTrendEvent.class)
        .compose(RxSchedulers.applyIoMain())
        .subscribeWith(new HttpObserver<DeleteTrendEvent>() {
          @Override public void onNext(DeleteTrendEvent event) {
            try {
              // The banner header, once added, shifts adapter positions by the header count, so
              // the event position is converted to a data index first, e.g. position 3 with one
              // header removes data index 2.
              int headerLayoutCount = mAdapter.getHeaderLayoutCount();
              // A removal runs only when that index is below the current data size; larger
              // positions are ignored.
              if (mAdapter.getData().size() > event.position - headerLayoutCount){
                mAdapter.remove(event.position - headerLayoutCount);
                mAdapter.notifyDataSetChanged();
              }
            } catch (Exception e) {
              // Any exception during removal, such as a negative index, falls back to reloading
              // the whole list from the first page.
              e.printStackTrace();
              loadData();
            }
          }
        }));
  }

  @Override public void initWidget() {
    super.initWidget();
    // Injects the fields marked @Inject, including mTrendService.
    createComponent().inject(this);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards results to the Umeng share SDK so share flows started from this screen can finish.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  /**
   * 刷新加载数据
   */
  private void loadData() {
    // The spinner is cleared in bindTrendData on success or in onError on failure.
    mSwLayout.setRefreshing(true);
    // A refresh always restarts paging from the first page.
    mLastDynamicId = 0;
    addDisposable(mTrendService.getTrendList(0, Integer.parseInt(mCustomerId))
        .subscribeWith(new HttpObserver<TrendListData>() {
          @Override public void onNext(TrendListData trendListData) {
            bindTrendData(trendListData);
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            mSwLayout.setRefreshing(false);
          }
        }));
    addDisposable(apiService.getDynamicNewsNumber()
        .compose(RxSchedulers.applyIoMain())
        .compose(RxSchedulers.applyResult())
        .subscribeWith(new HttpObserver<DynamicNewsNumberBean>() {
          @Override public void onNext(DynamicNewsNumberBean data) {
            // The button shows the count only when it is positive; zero or less hides it.
            if (data.newsNumber > 0) {
              mBtnNewMsg.setVisibility(View.VISIBLE);
              mBtnNewMsg.setText(getString(R.string.trend_new_msg,data.newsNumber));
            } else {
              mBtnNewMsg.setVisibility(View.GONE);
            }
          }
        }));

    addDisposable(apiService.getOwnDynamicBanner()
        .compose(RxSchedulers.applyIoMain())
        .compose(RxSchedulers.applyResult())
        .subscribeWith(new HttpObserver<HomePageBannerBean>() {
          @Override public void onNext(HomePageBannerBean bean) {
            if (bean != null) {
              List<HomePageBannerListBean> list = bean.list;
              if (list != null && list.size() > 0) {
                // The header view is created and added to the adapter only once; later responses
                // just rebind it.
                if (mPromoteHeader == null) {
                  mPromoteHeader = new HomeBannerHolder(activity);
                  View view = mPromoteHeader.getRootView();
                  mAdapter.setHeaderView(view);
                }
                mPromoteHeader.bind(bean);
              }
            }
          }
        }));
  }

  @OnClick(R.id.btn_new_msg)
  public void onBtnNewClicked(){
    // The button hides at once and only reappears when a later loadData reports a positive count.
    startActivity(new Intent(activity,TrendMsgListActivity.class));
    mBtnNewMsg.setVisibility(View.GONE);
  }


  /**
   * 加载更多动态
   */
  private void loadMoreTrends() {
    addDisposable(mTrendService.getTrendList(mLastDynamicId, Integer.parseInt(mCustomerId))
            .subscribeWith(new HttpObserver<TrendListData>() {
              @Override public void onNext(TrendListData trendListData) {
                List<DynamicsEntity> list = trendListData.dynamics;
                if (list != null && list.size() > 0) {
                  // The last item of this page becomes the cursor for the next request.
                  mLastDynamicId = trendListData.dynamics.get(trendListData.dynamics.size() - 1).dynamicId;
                  //标记推广动态
                  applyPromoteFlags(trendListData.dynamics);
                  mAdapter.addData(trendListData.dynamics);
                  mAdapter.loadMoreComplete();
                } else {
                  // An empty or null page tells the adapter there is nothing more to load.
                  mAdapter.loadMoreEnd();
                }
              }

              @Override public void onError(Throwable e) {
                super.onError(e);
                // Marks the load-more row as failed so the adapter can offer a retry instead of
                // hanging.
                mAdapter.loadMoreFail();
              }
            }));
  }

  private void bindTrendData(TrendListData trendListData) {
    mSwLayout.setRefreshing(false);
    // Saved before flagging so this page and all later pages are checked against the same promote
    // list.
    mPromoteList = trendListData.dynamicPromoteList;
    List<DynamicsEntity> dynamics = trendListData.dynamics;
    // On a null or empty list only the empty view is set; the list, the cursor (already 0) and the
    // load-more listener keep their previous state.
    if (dynamics != null && dynamics.size() != 0) {
      mDynamics = dynamics;
      //分页获取，取最后一条ID
      mLastDynamicId = mDynamics.get(mDynamics.size() - 1).dynamicId;
      mAdapter.setEnableLoadMore(true);
      mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override public void onLoadMoreRequested() {
          // Posting defers loadMoreTrends to a later turn of the message loop instead of running
          // it inside the adapter's callback while the RecyclerView is binding.
          mCustomTrendRecycler.post(new Runnable() {
            @Override public void run() {
              loadMoreTrends();
            }
          });
        }
      }, mCustomTrendRecycler);

      //标记推广动态
      applyPromoteFlags(mDynamics);

      mAdapter.setNewData(mDynamics);
    } else {
      View viewEmpty = View.inflate(activity, R.layout.layout_list_empty, null);
      mAdapter.setEmptyView(viewEmpty);
    }
  }

  /**
   * 把推广列表中出现的动态标记为推广
   */
  private void applyPromoteFlags(List<DynamicsEntity> dynamics) {
    // Flags both each promote entry's own dto and every dynamic in the given list with the same
    // dynamicId, e.g. promote ids 5 and 9 against a page of 9, 7, 5 flags 9 and 5 and leaves 7.
    if (mPromoteList != null && mPromoteList.size() > 0) {
      for (int i = 0; i < mPromoteList.size(); i++) {
        TrendListData.DynamicPromoteBean dynamicPromoteBean = mPromoteList.get(i);
        if (dynamicPromoteBean != null && dynamicPromoteBean.dynamicListDto != null) {
          dynamicPromoteBean.dynamicListDto.setPromote(true);
          for (int j = 0; j < dynamics.size(); j++) {
            DynamicsEntity dynamicsEntity = dynamics.get(j);
            if (dynamicsEntity.dynamicId == dynamicPromoteBean.dynamicListDto.dynamicId) {
              dynamicsEntity.setPromote(true);
            }
          }
        }
      }
    }
  }

  /**
   * 发布动态弹框
   */
  private void showPublishPopup() {
    // The popup is built once on the first tap and reused; both branches show it at the same
    // anchor, gravity and offsets.
    if (mPopupWindow == null) {
      mPopupWindow = new CommonPopupWindow(activity, R.layout.dynamic_popup_gravity, SystemUtils.dipToPx(activity, 100.0F), ViewGroup.LayoutParams.WRAP_CONTENT) {
        @Override public void initView() {

        }

        @Override public void initEvent() {
          View contentView = getContentView();
          contentView.findViewById(R.id.tv_pub_pic).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              openPublishPage(1);
              // Each option starts the server check and closes the popup without waiting for the
              // reply.
              mPopupWindow.getPopupWindow().dismiss();
            }
          });
          contentView.findViewById(R.id.tv_pub_voice).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              openPublishPage(2);
              mPopupWindow.getPopupWindow().dismiss();
            }
          });
          contentView.findViewById(R.id.tv_pub_topic).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              openPublishPage(3);
              mPopupWindow.getPopupWindow().dismiss();
            }
          });
        }
      };
      mPopupGravity = new CommonPopupWindow.LayoutGravity(129);
      mPopupWindow.showBashOfAnchor(mTvRelease, mPopupGravity, -110, 0);
    } else {
      mPopupWindow.showBashOfAnchor(mTvRelease, mPopupGravity, -110, 0);
    }
  }

  @OnClick(R.id.tv_release)
  public void onRelseseClick(){
    // Publishing is refused only when certification and sex are both something other than "1";
    // either one equal to "1" lets the popup open.
    if (!"1".equals(MsApplication.customerInfo.certification)){
      if (!"1".equals(MsApplication.customerInfo.sex)){
        DialogUtils.showDialog(activity, "您还未成为聊主,尚不能发表动态!", "好的", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
        return;
      }
    }
    showPublishPopup();
  }

  @OnClick(R.id.iv_return)
  public void onViewClicked() {
    finish();
  }

  @Override public void onResume() {
    super.onResume();
    // Both calls are guarded because they may run before the views and adapter are set.
    if (mTopAudioView != null) {
      mTopAudioView.attachToPlayer();
    }
    if (mAdapter != null) {
      // Redraws all rows so item state changed while another screen was in front shows on return.
      mAdapter.notifyDataSetChanged();
    }
  }
}
