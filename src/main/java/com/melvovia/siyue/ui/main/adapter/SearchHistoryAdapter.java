/*
 * Lists saved search keywords and registers the delete icon as a child-click view. The adapter's
 * child-click listener then receives taps on that icon along with the row position.
 */
package com.melvovia.siyue.ui.main.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.SearchHistoryBean;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchHistoryBean, BaseViewHolder> {
    public SearchHistoryAdapter(@Nullable List<SearchHistoryBean> data) {
        super(R.layout.item_search_history, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchHistoryBean item) {
        helper.setText(R.id.tv_history, item.keyword)
                .addOnClickListener(R.id.iv_search_del);
    }
}
