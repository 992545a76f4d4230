package app.share;

import android.app.Activity;
import android.view.View;

/**
 * Screen helpers for the login screen.
 */
public class ActivityUtils {
    /** The login screen while it is shown; it clears this when destroyed. */
    public static Activity currentActivity;

    /** Pushes view's content below the status bar, which the screen draws under. */
    public static void applyLayoutPadding(View view, Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
