package app.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Status-bar colouring for screens whose content is drawn under the status bar: the bar gets a
 * colour or a black veil of the given alpha, and the view named (normally the title bar) is
 * pushed down by the bar's height, once.
 */
public class StatusBarUtils {

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Content under a status bar of the given colour; offsetView starts below the bar. */
    public static void setStatusBarColor(Activity activity, int color, View offsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
        offset(activity, offsetView);
    }

    /** Content under a status bar veiled black at alpha (0 clear, 255 opaque). */
    public static void setTranslucentForView(Activity activity, int alpha, View offsetView) {
        setStatusBarColor(activity, Color.argb(alpha, 0, 0, 0), offsetView);
    }

    public static void setTitleBarPadding(Activity activity, int alpha, View titleBar) {
        setTranslucentForView(activity, alpha, titleBar);
    }

    /** Views already moved below the status bar, so a second call doesn't move them again. */
    private static final Set<View> OFFSET = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private static void offset(Activity activity, View view) {
        if (view == null || !OFFSET.add(view)) {
            return;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
        if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) {
            view.getLayoutParams().height += height;
        }
    }
}
