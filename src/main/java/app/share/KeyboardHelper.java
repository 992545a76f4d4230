/*
 * Shows and hides the soft keyboard through the InputMethodManager, and reports the keyboard's
 * height for each screen by watching layout passes on the window's decor view. One watcher per
 * decor view is recorded in a weak map, so a later addListener replaces it and removeListener can
 * detach it.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard of a screen: show, hide, and a watch on its height.
 */
public class KeyboardHelper {
    /**
     * The keys are weak, so a closed screen's decor view can be collected. The watcher is held
     * weakly too, because the view tree observer is what keeps it registered.
     */
    private static final java.util.Map<View, java.lang.ref.WeakReference<ViewTreeObserver.OnGlobalLayoutListener>> WATCHERS = new java.util.WeakHashMap<>();

    /** Told the keyboard's height in px whenever it changes; 0 when it closes. */
    public interface KeyboardListener {
        void onHeightChanged(int height);
    }

    /** Shows the keyboard for the focused view of the screen. */
    public static void showKeyboard(Activity activity) {
        // When no view has focus, nothing is shown.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            imm(activity).showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Falls back to the decor view so hiding still works when nothing has focus, since
        // hideSoftInputFromWindow needs a window token.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        imm(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /** Watches the screen's visible height; replaces any earlier listener of the screen. */
    public static void addListener(Activity activity, final KeyboardListener listener) {
        // Removing first keeps at most one watcher per screen.
        removeListener(activity);
        final View root = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener watcher = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // Full root height minus the bottom of the visible frame, clamped at 0. For
                // example, a 2400 px root with a visible bottom of 1500 gives 900.
                int height = Math.max(0, root.getRootView().getHeight() - visible.bottom);
                // lastHeight starts at -1, so the first layout reports even a height of 0; after
                // that, only changes reach the listener.
                if (height != lastHeight) {
                    lastHeight = height;
                    listener.onHeightChanged(height);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(watcher);
        WATCHERS.put(root, new java.lang.ref.WeakReference<>(watcher));
    }

    public static void removeListener(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // remove both drops the entry and returns the reference. If the watcher has already been
        // collected, nothing is removed from the observer.
        java.lang.ref.WeakReference<ViewTreeObserver.OnGlobalLayoutListener> ref = WATCHERS.remove(root);
        ViewTreeObserver.OnGlobalLayoutListener watcher = ref != null ? ref.get() : null;
        if (watcher != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(watcher);
        }
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
