/*
 * Adds a padded, rounded text view to the activity's content frame, centred near the top. It
 * removes the view after SHOW_MS milliseconds or on tap, whichever comes first. The manager holds
 * no per-tip state, so several tips can be on screen at once, stacked in the same place.
 */
package lib.app.common.ui.module.view.widget.tips;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows a short tip floating at the top of an activity's content for a few seconds.
 */
public final class FloatTipsManager {
    private static final long SHOW_MS = 3000;
    /**
     * Created lazily on the first getInstance; the method is synchronized, so concurrent first
     * calls share one instance.
     */
    private static FloatTipsManager instance;

    private FloatTipsManager() {
    }

    public static synchronized FloatTipsManager getInstance() {
        if (instance == null) {
            instance = new FloatTipsManager();
        }
        return instance;
    }

    public void show(Activity activity, String tips) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        // Without a content view there is nowhere to add the tip, so nothing is shown.
        if (content == null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        final TextView tip = new TextView(activity);
        tip.setText(tips);
        tip.setTextColor(0xFFFFFFFF);
        int pad = (int) (12 * density);
        tip.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(16 * density);
        tip.setBackground(bg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Sits 64dp below the top of the content, e.g. 192px at density 3.
        lp.topMargin = (int) (64 * density);
        content.addView(tip, lp);
        tip.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A tap may already have removed the tip, so it is detached only while it is still
                // in this content view.
                if (tip.getParent() == content) {
                    content.removeView(tip);
                }
            }
        }, SHOW_MS);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(tip);
            }
        });
    }
}
