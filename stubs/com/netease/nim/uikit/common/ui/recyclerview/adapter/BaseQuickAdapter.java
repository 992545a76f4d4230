// Stand-in for the NetEase NIM UIKit (not served by any registry): the members the app calls.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the UIKit adapter, this stub has no header, footer, empty or load-more views, so adapter
 * positions equal data indices and convert receives each item directly.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected final RecyclerView recyclerView;
    protected int layoutResId;
    protected List<T> data;

    public BaseQuickAdapter(RecyclerView recyclerView, int layoutResId, List<T> data) {
        this.recyclerView = recyclerView;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        boolean scrolling = recyclerView != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
        convert(holder, data.get(position), position, scrolling);
    }

    protected abstract void convert(K holder, T item, int position, boolean isScrolling);
}
