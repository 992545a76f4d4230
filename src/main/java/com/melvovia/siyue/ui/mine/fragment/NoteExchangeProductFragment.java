/*
 * Shows the user's product exchange records in a vertical list. lazyLoad builds the list, its
 * adapter and an empty-state view, then requests the history. The response handler either replaces
 * the adapter's data or shows the empty view. needLoad records that setup has run, so lazyLoad3
 * skips it after the first run.
 */
package com.melvovia.siyue.ui.mine.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.ExchangeHistoryBean;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.mine.adapter.NoteExchangeHistoryAdapter;

import app.data.remote.observer.HttpObserver;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

public class NoteExchangeProductFragment extends SimpleFragment {

    @BindView(R.id.recycler_note_recording)
    public RecyclerView mRecyclerNoteRecording; //商品兑换记录

    //适配器
    private NoteExchangeHistoryAdapter adapter;
    /**
     * Starts empty and is handed to the adapter when lazyLoad builds it.
     */
    private List<ExchangeHistoryBean.ProductHistoryBean> productList = new ArrayList<>();
    private View emptyView;

    private boolean needLoad = true;

    /**
     * 获取商品兑换列表
     */
    private void requestProductHistory() {
        addDisposable(apiService.getNoteExchangeHistory().compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.mainIo()).subscribeWith(new HttpObserver<ExchangeHistoryBean>(context) {
            @Override
            public void onNext(ExchangeHistoryBean productBean) {
                //加载商品记录
                setHistoryData(productBean);
            }
        }));
    }

    //加载商品记录
    private void setHistoryData(ExchangeHistoryBean productBean) {
        // A null bean, a null list or a list of size zero all lead to the empty view; any other
        // list becomes the adapter's data.
        if (productBean != null && productBean.exchangeProductHistoryList != null && productBean.exchangeProductHistoryList.size() > 0) {
            adapter.setNewData(productBean.exchangeProductHistoryList);
        } else {
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_note_exchange_product;
    }

    @Override
    public void lazyLoad() {
        //初始化商品
        mRecyclerNoteRecording.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new NoteExchangeHistoryAdapter(productList);
        mRecyclerNoteRecording.setAdapter(adapter);
        // Inflated against the list's parent for its layout params but not attached (false); the
        // adapter shows it when setHistoryData finds no records.
        emptyView = getLayoutInflater().inflate(R.layout.layout_list_empty, (ViewGroup) mRecyclerNoteRecording.getParent(), false);
        requestProductHistory();
        // Cleared after setup so that lazyLoad3 will not rebuild the adapter or request the
        // history again.
        needLoad = false;
    }

    //如果还没有加载，则加载
    public void lazyLoad3() {
        if (needLoad) lazyLoad();
    }
}
