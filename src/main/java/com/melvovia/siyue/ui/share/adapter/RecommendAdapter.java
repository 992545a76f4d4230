package com.melvovia.siyue.ui.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private int layoutId;
    private List<String> items;

    /**
     * The list is not copied, so later changes to it show on the next bind.
     */
    public RecommendAdapter(Context context, int layoutId, @Nullable List<String> items) {
        this.layoutId = layoutId;
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Wraps positions onto the list, for example 3 items and position 7 give index 1. An
        // empty list has no rows (see getItemCount), so the modulo never divides by zero.
        holder.setText(R.id.item_tc_nickname, this.items.get(position % this.items.size()));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(this.layoutId, parent, false);
        return new BaseViewHolder(itemView);
    }

    // Endless list: positions wrap around the items in onBindViewHolder.
    @Override
    public int getItemCount() {
        return (this.items == null || this.items.isEmpty()) ? 0 : Integer.MAX_VALUE;
    }
}
