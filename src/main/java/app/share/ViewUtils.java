package app.share;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View helpers.
 */
public class ViewUtils {

    /** Scrolls the list back to its first item, so its scroll listeners see the distance. */
    public static void scrollToTop(RecyclerView recyclerView) {
        recyclerView.smoothScrollToPosition(0);
    }
}
