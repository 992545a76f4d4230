// Stands in for StatusBarUtil (com.jaeger.library): status bar colour and a see-through status
// bar over a full-screen image.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class StatusBarUtil {
    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;
    private static final Map<View, Boolean> OFFSET_DONE = new WeakHashMap<>();

    /** The colour darkened by the default alpha; the content stays below the bar. */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        float a = 1 - DEFAULT_STATUS_BAR_ALPHA / 255f;
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5)));
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        if (root instanceof ViewGroup) {
            root.setFitsSystemWindows(true);
            ((ViewGroup) root).setClipToPadding(true);
        }
    }

    /**
     * The content goes under a status bar dimmed by alpha (0 clear, 255 black); needOffsetView is
     * moved down by the bar's height once, so it stays below the bar.
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (needOffsetView == null || OFFSET_DONE.containsKey(needOffsetView)
                || !(needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
        lp.topMargin += height;
        needOffsetView.setLayoutParams(lp);
        OFFSET_DONE.put(needOffsetView, true);
    }
}
