/*
 * A pull-to-refresh list of users fetched in pages of 18, filtered by a sex code and a city
 * string. searchUsers resets paging and replaces the list. loadMoreUsers appends the next page
 * using pageNumber, which each non-empty response advances. A bottom-sheet filter and
 * pull-to-refresh both re-run searchUsers. Tapping a user opens a chat, or, when no token is held,
 * shows a toast and posts an IMRelogIn event instead.
 */
package com.melvovia.siyue.ui.main.activity;

import android.content.DialogInterface;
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
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.event.IMRelogIn;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.adapter.CustomerListAdapter;
import com.melvovia.siyue.ui.main.bean.SearchFriendBean;
import com.melvovia.siyue.ui.msg.activity.NIMConversationActivity;

import app.data.remote.observer.HttpObserver;
import app.base.secure.ToastUtils;
import app.share.DialogUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.share.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerListActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG4 = "CustomerListActivity";
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.search_list_recycler)
    public RecyclerView mSearchListRecycler;
    @BindView(R.id.sw_layout)
    public SwipeRefreshLayout mSwLayout;
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    private CustomerListAdapter adapter;
    /**
     * Page to request next. searchUsers sets it to 1, and each non-empty response adds one, so
     * after the first page loads, load-more asks for page 2.
     */
    private int pageNumber;
    private List<SearchFriendBean.DataEntity> searchResults = new ArrayList<>();
    private String cityFilter = "";
    /**
     * Sex code sent to the server; filter option 0 maps to 1, option 1 to 0, and option 2 to -1.
     */
    private int sexFilter;
    private List<String> filterOptions;
    /**
     * Index of the highlighted entry in filterOptions, kept in step with sexFilter.
     */
    private int selectedOptionIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {
        // The starting filter depends on the user's own sex: "1" gives sexFilter 0 with option 1
        // highlighted, and any other value gives sexFilter 1 with option 0.
        sexFilter = "1".equals(MsApplication.customerInfo.sex) ? 0 : 1;
        selectedOptionIndex = "1".equals(MsApplication.customerInfo.sex) ? 1 : 0;
        mTvTitle.setText("男生列表");
        mTvRight.setTextSize(12);
        filterOptions = new ArrayList<>();
        filterOptions.add("只看男生");
        filterOptions.add("只看女生");
        filterOptions.add("查看全部");
        mSearchListRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new CustomerListAdapter(R.layout.item_customer_list, searchResults);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting to the RecyclerView defers the request to a later pass of the message
                // queue instead of running it inside the adapter's load-more callback.
                mSearchListRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreUsers();
                    }
                });
            }
        }, mSearchListRecycler);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchFriendBean.DataEntity dataEntity = (SearchFriendBean.DataEntity) adapter.getData().get(position);
                // Without a token the chat is not opened; the IMRelogIn event is posted on RxBus
                // instead.
                if (TextUtils.isEmpty(MsApplication.token)) {
                    ToastUtils.show(getString(R.string.tx_relog_in));
                    RxBus.getDefault().post(new IMRelogIn());
                    return;
                }
                NIMConversationActivity.start(activity, dataEntity.customerId + "");
            }
        });
        mSearchListRecycler.setAdapter(adapter);

        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_red));

        // Loads the first page as soon as the screen is built, using the filter derived above.
        searchUsers(sexFilter, cityFilter);
    }

    private void loadMoreUsers() {
        addDisposable(apiService.searchFriendsBySelect(pageNumber, 18, sexFilter, cityFilter)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<SearchFriendBean>() {
                    @Override
                    public void onNext(SearchFriendBean searchFriendBean) {
                        // A non-empty page advances pageNumber and appends the results; a null or
                        // empty page calls loadMoreEnd.
                        if (searchFriendBean.data != null && searchFriendBean.data.size() > 0) {
                            pageNumber++;
                            adapter.addData(searchFriendBean.data);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Marks the load-more attempt as failed after the base observer handles
                        // the error; pageNumber is unchanged, so a retry asks for the same page.
                        adapter.loadMoreFail();
                    }
                }));

    }


    @OnClick({R.id.tv_right, R.id.iv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                DialogUtils.showBottomOptions(activity, filterOptions, selectedOptionIndex, new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The chosen option replaces both sexFilter and the highlight,
                                // then a fresh search runs from page 1 with an empty city.
                                switch (position) {
                                    case 0:
                                        sexFilter = 1;
                                        selectedOptionIndex = 0;
                                        break;
                                    case 1:
                                        sexFilter = 0;
                                        selectedOptionIndex = 1;
                                        break;
                                    case 2:
                                        sexFilter = -1;
                                        selectedOptionIndex = 2;
                                        break;
                                }
                                searchUsers(sexFilter, "");
                            }
                        },
                        getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.iv_return:
                finish();
                break;
        }
    }

    /**
     * A null or empty result clears the adapter data and sets the empty view. pageNumber stays 1.
     */
    private void showSearchResult(SearchFriendBean searchFriendBean) {
        // The empty view is set only on this path, so it appears when the first page has no users.
        if (searchFriendBean == null || searchFriendBean.data == null || searchFriendBean.data.size() == 0) {
            adapter.setEmptyView(View.inflate(activity, R.layout.layout_search_empty, null));
            searchResults = new ArrayList<>();
            adapter.setNewData(searchResults);
            return;
        }
        LogUtils.log(TAG4, "searchFriendBean = " + searchFriendBean);
        // Moves from page 1 to 2, so the first load-more continues after this page.
        pageNumber++;
        // searchResults now refers to the server's list itself, which the adapter then appends to
        // on load-more.
        searchResults = searchFriendBean.data;
        adapter.setNewData(searchResults);
    }

    private void searchUsers(int sex, String city) {
        // The spinner is turned off in both onNext and onError, so it stops on success and on
        // failure.
        mSwLayout.setRefreshing(true);
        // Every search restarts at page 1, so refresh and filter changes discard earlier pages.
        pageNumber = 1;
        LogUtils.log(TAG4, "sex = " + sex);
        LogUtils.log(TAG4, "city = " + city);
        addDisposable(apiService.searchFriendsBySelect(pageNumber, 18, sex, city)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<SearchFriendBean>() {
                    @Override
                    public void onNext(SearchFriendBean searchFriendBean) {
                        showSearchResult(searchFriendBean);
                        mSwLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSwLayout.setRefreshing(false);
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the search with the current filters instead of loading the next
        // page.
        searchUsers(sexFilter, cityFilter);
    }
}
