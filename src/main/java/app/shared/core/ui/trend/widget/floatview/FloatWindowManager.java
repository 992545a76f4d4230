package app.shared.core.ui.trend.widget.floatview;

import android.content.Context;

/**
 * Joins the floating window's host with the events that show or hide it.
 */
public class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();
    private FloatVisibility floatVisibility;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public void setFloatVisibility(FloatVisibility floatVisibility) {
        this.floatVisibility = floatVisibility;
    }

    /** Home was pressed: the app goes to the background, so the floating window is shown. */
    public void onHomeKeyPressed(Context context) {
        if (floatVisibility != null) {
            floatVisibility.show();
        }
    }
}
