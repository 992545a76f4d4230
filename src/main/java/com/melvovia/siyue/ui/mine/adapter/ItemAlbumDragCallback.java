/*
 * Decides which album grid cells may be dragged, and reorders the shared list of image entries as
 * a drag passes over other cells. ItemTouchHelper calls getMovementFlags when a drag may start and
 * onMove each time the dragged cell crosses another. onMove rewrites the list given at
 * construction and then notifies the adapter, so that list must be the one the adapter displays.
 * Entries equal to "default" cannot start a drag, and a drop onto a "default" entry in the last
 * position is refused.
 */
package com.melvovia.siyue.ui.mine.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;
import java.util.List;

public class ItemAlbumDragCallback extends ItemTouchHelper.Callback {
    private final BaseQuickAdapter<String, BaseViewHolder> adapter;
    private final List<String> items;

    /**
     * Kept between calls: set to all four directions only when the layout manager is a
     * StaggeredGridLayoutManager, and set to 0 for a "default" entry.
     */
    private int dragFlags;
    private int swipeFlags;

    public static final String TAG = "ItemAlbumDragCallback";

    public ItemAlbumDragCallback(BaseQuickAdapter<String, BaseViewHolder> adapter, List<String> items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // 瀑布流布局
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        }

        int adapterPosition = viewHolder.getAdapterPosition();
        String s = items.get(adapterPosition);
        if (s.equals("default")) {
            dragFlags = 0;
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder dest) {
        int sourcePosition = source.getAdapterPosition();
        int targetPosition = dest.getAdapterPosition();
        // Refuses a move onto the last cell when that cell holds "default", so that entry stays at
        // the end of the list.
        if (targetPosition == recyclerView.getAdapter().getItemCount() - 1) {
            String s = items.get(targetPosition);
            if (s.equals("default")) {
                return false;
            }
        }
        // A "default" source reports success without touching the list or the adapter.
        if (items.get(source.getAdapterPosition()).equals("default")) {
            return true;
        }

        // Moves the item one slot at a time with adjacent swaps, so the entries in between shift
        // by one; moving from 1 to 4 swaps (1,2), (2,3) and (3,4), which leaves the old items 2 to
        // 4 at positions 1 to 3.
        if (sourcePosition < targetPosition) {
            // 分别把中间所有的item的位置重新交换
            for (int i = sourcePosition; i < targetPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = sourcePosition; i > targetPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // Must come after the swaps so the adapter's move animation matches the new list order.
        adapter.notifyItemMoved(sourcePosition, targetPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

}
