package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melvovia.siyue.app.MsApplication;

/**
 * dp/px conversion and screen set-up. The context-free forms use the app's display metrics.
 */
public class DensityUtils {
    /** The design width of the screens, in dp. */
    private static final float DESIGN_WIDTH_DP = 360f;

    public static Resources getResources() {
        return MsApplication.getInstance().getResources();
    }

    public static float dp2px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public static float dipToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Scales this screen's density so that the screen is DESIGN_WIDTH_DP wide, whatever the
     * device; call it before the layout is inflated.
     */
    public static void adaptDensity(Activity activity) {
        DisplayMetrics app = activity.getApplication().getResources().getDisplayMetrics();
        float density = app.widthPixels / DESIGN_WIDTH_DP;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = density;
        metrics.scaledDensity = density * (app.scaledDensity / app.density);
        metrics.densityDpi = (int) (160 * density);
    }

    /** Full-screen window without the status bar, for the picture viewer. */
    public static void initWindow(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Transparent status bar over the content; with lightMode the bar's icons are dark, for
     * light screens.
     */
    public static void setStatusBar(Activity activity, boolean lightMode) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
