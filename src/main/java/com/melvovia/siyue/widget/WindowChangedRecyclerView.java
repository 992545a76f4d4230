package com.melvovia.siyue.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that lays itself out again when its window becomes visible, so rows bound while
 * the page was hidden show with their final size.
 */
public class WindowChangedRecyclerView extends RecyclerView {

    public WindowChangedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            requestLayout();
        }
    }
}
