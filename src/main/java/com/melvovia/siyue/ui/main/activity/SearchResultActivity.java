/*
 * Shows a paged list of friend search results, either by keyword (type 1) or by sex and city (type
 * 2), as chosen by the launching Intent. initData reads the extras, starts the first-page request,
 * and then builds the adapter with load-more and item-click handlers. The first page goes through
 * searchByKeywords or searchBySexCity into showResult, which replaces the adapter data. Later
 * pages come from requestPage, which appends to the list. The shared field page is set to 1 before
 * the first request and advances after each non-empty page.
 */
package com.melvovia.siyue.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.adapter.SearchResultListAdapter;
import com.melvovia.siyue.ui.main.bean.SearchFriendBean;

import app.data.remote.observer.HttpObserver;
import app.share.LogUtils;
import app.share.rx.RxSchedulers;
import app.base.secure.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends SimpleActivity {

    public static final String TAG9 = "SearchResultActivity";
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.search_list_recycler)
    public RecyclerView mSearchListRecycler;

    /**
     * 1 means keyword search and 2 means sex/city filter; any other value matches neither switch,
     * so no request is made.
     */
    private int searchType;
    private int sex;
    private String city;
    private String keywords;//用户输入的搜索关键字
    /**
     * Number of the next page to request. It is reset to 1 by the first-page methods and
     * incremented only after a non-empty response.
     */
    private int page;

    private SearchResultListAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; showResult reassigns it to the first
     * page's response list.
     */
    private List<SearchFriendBean.DataEntity> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }


    /**
     * Loads the next page of 18 for the current search type and appends it. Non-empty data
     * advances page, appends and completes the load. Null or empty data ends load-more, and an
     * error marks the load failed. Example: after a filled first page, page is 2; this requests
     * page 2, and 18 results make it 3.
     */
    private void requestPage() {
        switch (searchType) {
            case 1://用户输入的关键字搜索
                // Keywords are trimmed again here so later pages use the same query string as the
                // first page.
                addDisposable(apiService.searchFriendsByKeywords(page, 18, keywords.trim()).compose(RxSchedulers.applySchedulers()).subscribeWith(new HttpObserver<SearchFriendBean>(activity) {

                    @Override
                    public void onNext(SearchFriendBean searchFriendBean) {
                        List<SearchFriendBean.DataEntity> data = searchFriendBean.data;
                        if (data != null && data.size() > 0) {
                            page++;
                            adapter.addData(searchFriendBean.data);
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
                break;
            case 2:
                // The filter search reuses the sex and city stored from the Intent in initData.
                addDisposable(apiService.searchFriendsBySelect(page, 18, sex, city).compose(RxSchedulers.applySchedulers()).subscribeWith(new HttpObserver<SearchFriendBean>(activity) {

                    @Override
                    public void onNext(SearchFriendBean searchFriendBean) {
                        List<SearchFriendBean.DataEntity> data = searchFriendBean.data;
                        if (data != null && data.size() > 0) {
                            page++;
                            adapter.addData(searchFriendBean.data);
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
                break;
        }
    }

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.search_result));
        Intent intent = getIntent();
        // A missing extra yields 0, which starts no search.
        searchType = intent.getIntExtra("type", 0);
        switch (searchType) {
            case 1:
                keywords = intent.getStringExtra("keywords");
                LogUtils.log(TAG9, "mKeywords = " + keywords);
                searchByKeywords(keywords);
                break;
            case 2:
                sex = intent.getIntExtra("sex", 0);
                city = intent.getStringExtra("city");
                LogUtils.log(TAG9, "sex = " + sex + ",mCity = " + city);
                searchBySexCity(sex, city);
                break;
        }

        mSearchListRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new SearchResultListAdapter(this,
                R.layout.item_search_result_list, dataList);

        // Load-more is tied to the recycler. The request is posted to the recycler's queue, so
        // requestPage runs after this adapter callback returns.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mSearchListRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestPage();
                    }
                });
            }
        }, mSearchListRecycler);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback receives a raw adapter, so the item is cast. customerId is turned
                // into a String by concatenation.
                SearchFriendBean.DataEntity dataEntity = (SearchFriendBean.DataEntity) adapter.getData().get(position);
                CustomerInfoActivity.start(activity, dataEntity.customerId + "",false);
            }
        });
        mSearchListRecycler.setAdapter(adapter);
    }

    /**
     * Resets page to 1 and requests the first 18 filtered results for showResult. Errors get only
     * HttpObserver's default handling.
     */
    private void searchBySexCity(int sex, String city) {
        page = 1;
        LogUtils.log(TAG9, "sex = " + sex);
        LogUtils.log(TAG9, "city = " + city);
        addDisposable(apiService.searchFriendsBySelect(page, 18, sex, city).compose(RxSchedulers.applySchedulers()).subscribeWith(new HttpObserver<SearchFriendBean>(activity) {
            @Override
            public void onNext(SearchFriendBean searchFriendBean) {
                showResult(searchFriendBean);
            }
        }));
    }

    /**
     * Same first-page flow as the filter search, with the keywords trimmed. On error it also
     * toasts the display message; the "" prefix turns a null message into the text "null".
     */
    private void searchByKeywords(String keywords) {
        page = 1;
        String newKeywords = keywords.trim();
        LogUtils.log(TAG9, "keywords = " + newKeywords);
        addDisposable(apiService.searchFriendsByKeywords(page, 18, newKeywords).compose(RxSchedulers.applySchedulers()).subscribeWith(new HttpObserver<SearchFriendBean>(activity) {
            @Override
            public void onNext(SearchFriendBean searchFriendBean) {
                showResult(searchFriendBean);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ToastUtils.showError("" + e.getDisplayMessage());
            }
        }));
    }

    /**
     * A code of 0 is treated as success; any other code toasts the server message. Non-empty data
     * replaces the adapter's list via setNewData, while empty or null data shows the empty-result
     * layout instead.
     */
    private void showResult(SearchFriendBean searchFriendBean) {
        if (searchFriendBean.code == 0) {
            if (searchFriendBean != null && searchFriendBean.data != null && searchFriendBean.data.size() != 0) {
                LogUtils.log(TAG9, "searchFriendBean = " + searchFriendBean);
                // Example: the first page was requested as 1, so page becomes 2 and the first
                // load-more asks for page 2.
                page++;
                dataList = searchFriendBean.data;
                adapter.setNewData(dataList);
            } else {
                adapter.setEmptyView(R.layout.layout_search_empty);
            }
        } else {
            ToastUtils.showText(searchFriendBean.message);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the back arrow is bound; it closes the screen.
     */
    @OnClick({R.id.iv_return})
    public void onViewClicked() {
        finish();
    }
}
