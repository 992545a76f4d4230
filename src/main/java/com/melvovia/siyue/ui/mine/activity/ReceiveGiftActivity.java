/*
 * Shows the gifts the user has received as a paged vertical list, fetched from the injected
 * repository 18 at a time. initData sets up the list, adapter, retry handler and row-click
 * handler, then loadGifts asks for page "0". After that, the adapter's load-more callback asks for
 * page pageIndex. Both responses append to the shared gifts list, move pageIndex on only after a
 * full page, and end load-more on a short or empty page. Tapping a row opens the info screen for
 * that gift's paying customer.
 */
package com.melvovia.siyue.ui.mine.activity;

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
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.mine.adapter.RecGiftAdapter;
import com.melvovia.siyue.ui.mine.module.ReceiveGiftBeanWrap;
import com.melvovia.siyue.widget.LoadingStatusLayout;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 收礼
 */
public class ReceiveGiftActivity extends SimpleActivity
        implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.receive_gift_recycler)
    public RecyclerView mReceiveGiftRecycler;
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.loading_layout)
    public LoadingStatusLayout mLoadingStatusLayout;
    /**
     * Filled by the component injection in initWidget, and used by both loaders, so injection must
     * happen before either request runs.
     */
    @Inject
    public RemoteRepository giftService;
    /**
     * Backing list for every loaded gift, shared by both loaders, the reload handler and the
     * row-click handler, which reads it by adapter position.
     */
    private ArrayList<ReceiveGiftBeanWrap.ReceiveGiftBean> gifts;
    private RecGiftAdapter giftAdapter;
    /**
     * Serves as both the request size and the full-page test: a page of exactly 18 items means
     * more may follow.
     */
    public int pageSize = 18;
    /**
     * Next page number for load-more; starts at 0 and is only increased after a full page arrives.
     */
    public int pageIndex = 0;

    @Override
    public void initWidget() {
        createComponent().inject(this);
    }

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.receive_gift));
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                // Empties the list and resets paging before refetching, so a retry starts over
                // from page 0 without duplicating rows.
                gifts.clear();
                pageIndex = 0;
                giftAdapter.notifyDataSetChanged();
                loadGifts();
            }
        });
        gifts = new ArrayList<>();
        mReceiveGiftRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        giftAdapter = new RecGiftAdapter(gifts);
        mReceiveGiftRecycler.setAdapter(giftAdapter);
        giftAdapter.setOnLoadMoreListener(this, mReceiveGiftRecycler);
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter position is used directly as an index into gifts, so the two must stay
                // in the same order.
                ReceiveGiftBeanWrap.ReceiveGiftBean giftBean = gifts.get(position);
                CustomerInfoActivity.start(activity, giftBean.payCustomerId, false);
            }
        });
        loadGifts();
        mLoadingStatusLayout.setSuccess();
    }

    private void loadGifts() {
        // Always requests page "0", whatever pageIndex currently holds.
        addDisposable(giftService.getReceiveGift("0", pageSize).subscribeWith(new HttpObserver<ReceiveGiftBeanWrap>(activity) {
            @Override
            public void onNext(ReceiveGiftBeanWrap receiveGiftBeanWrap) {
                // A null or empty first page ends load-more and shows the layout's "no data"
                // failure state.
                if (receiveGiftBeanWrap == null) {
                    giftAdapter.loadMoreEnd();
                    mLoadingStatusLayout.setLoadingFailed("没有数据");
                    return;
                }
                List<ReceiveGiftBeanWrap.ReceiveGiftBean> iwantsee = receiveGiftBeanWrap.list;
                if (iwantsee == null || iwantsee.size() == 0) {
                    giftAdapter.loadMoreEnd();
                    mLoadingStatusLayout.setLoadingFailed("没有数据");
                    return;
                } else {
                    mLoadingStatusLayout.setSuccess();
                    gifts.addAll(iwantsee);
                    // Example: 18 items enable load-more and set pageIndex to 1, so the next
                    // load-more asks for page "1"; 10 items end paging instead.
                    if (iwantsee.size() == pageSize) {
                        giftAdapter.setEnableLoadMore(true);
                        pageIndex++;
                    } else {
                        giftAdapter.loadMoreEnd();
                        giftAdapter.setEnableLoadMore(false);
                    }
                    giftAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // A failed first load shows the error text in the status layout, whose retry runs
                // the reload handler above.
                mLoadingStatusLayout.setLoadingFailed(e.getDisplayMessage());
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_gift;
    }

    @OnClick({R.id.iv_return})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for pageIndex as text; unlike loadGifts, this observer is built without the
        // activity.
        addDisposable(giftService.getReceiveGift(pageIndex + "", pageSize).subscribeWith(new HttpObserver<ReceiveGiftBeanWrap>() {
            @Override
            public void onNext(ReceiveGiftBeanWrap receiveGiftBeanWrap) {
                if (receiveGiftBeanWrap == null) {
                    giftAdapter.loadMoreEnd();
                    // The empty state is shown only if nothing has been loaded yet; otherwise the
                    // existing rows stay and only load-more ends.
                    if (gifts.isEmpty()) {
                        mLoadingStatusLayout.setLoadingFailed("没有数据");
                    }
                    return;
                }
                List<ReceiveGiftBeanWrap.ReceiveGiftBean> iwantsee = receiveGiftBeanWrap.list;
                if (iwantsee == null || iwantsee.size() == 0) {
                    if (gifts.isEmpty()) {
                        mLoadingStatusLayout.setLoadingFailed("没有数据");
                    }
                    giftAdapter.loadMoreEnd();
                    return;
                } else {
                    mLoadingStatusLayout.setSuccess();
                    gifts.addAll(iwantsee);
                    if (iwantsee.size() == pageSize) {
                        // Completing here lets the adapter request the next page when the user
                        // scrolls again.
                        giftAdapter.loadMoreComplete();
                        pageIndex++;
                    } else {
                        giftAdapter.loadMoreEnd();
                    }
                    giftAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // pageIndex is left unchanged, so retrying load-more requests the same page again.
                giftAdapter.loadMoreFail();
            }
        }));
    }
}
