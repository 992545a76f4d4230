/*
 * Extends PagerSnapHelper, which settles a RecyclerView on one item per fling, and forwards the
 * list's scroll events to an optional OnPageScrollListener. attachToRecyclerView keeps at most one
 * registered forwarder. It removes the forwarder from a previously attached list and adds a new
 * one to the next.
 */
package app.main.core.ui.mine.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal poster list one poster at a time and reports the list's scrolling.
 */
public class PosterSnapHelper extends PagerSnapHelper {
    /**
     * Read on each scroll event, so it may be set before or after attaching. While it is null,
     * events are dropped.
     */
    private OnPageScrollListener listener;
    private RecyclerView attachedView;
    private RecyclerView.OnScrollListener scrollListener;

    public interface OnPageScrollListener {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

    public void setOnPageScrollListener(OnPageScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // The superclass runs first. If it throws because the list already has a fling listener,
        // no scroll listener is added.
        super.attachToRecyclerView(recyclerView);
        // Re-attaching the same list, including null twice, would otherwise register a second
        // forwarder and deliver every event twice.
        if (attachedView == recyclerView) {
            return;
        }
        if (attachedView != null && scrollListener != null) {
            attachedView.removeOnScrollListener(scrollListener);
        }
        attachedView = recyclerView;
        // Passing null leaves the helper with no list and no forwarder.
        scrollListener = null;
        if (recyclerView != null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    if (listener != null) {
                        listener.onScrolled(rv, dx, dy);
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    if (listener != null) {
                        listener.onScrollStateChanged(rv, newState);
                    }
                }
            };
            recyclerView.addOnScrollListener(scrollListener);
        }
    }
}
