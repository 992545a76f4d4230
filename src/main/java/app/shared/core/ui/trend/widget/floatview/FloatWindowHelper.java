package app.shared.core.ui.trend.widget.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;

/**
 * The floating audio bar: an AudioTopView added to the window manager at the top of the
 * screen, over other apps (this needs the overlay permission; without it nothing is shown).
 */
public class FloatWindowHelper {
    private static WindowManager windowManager;
    private static AudioTopView floatView;

    /** Makes the bar, hidden until show(); a bar made earlier is removed first. */
    public static void createFloatView(Context context) {
        destroy();
        Context app = context.getApplicationContext();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        AudioTopView view = new AudioTopView(app);
        view.setParams(params);
        view.setVisibility(View.GONE);
        WindowManager manager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        try {
            manager.addView(view, params);
        } catch (RuntimeException e) {
            // No overlay permission: there is no floating bar.
            return;
        }
        windowManager = manager;
        floatView = view;
    }

    public static void show() {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    public static void hide() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public static void destroy() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
            windowManager = null;
        }
    }
}
