package app.share;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View helpers.
 */
public class ViewUtils {

    /** Brings the list back to its first item. */
    public static void scrollToTop(RecyclerView recyclerView) {
        recyclerView.scrollToPosition(0);
    }
}
