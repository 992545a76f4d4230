// Stands in for FloatWindow (com.yhao.floatwindow): floating windows over other apps, each built
// with FloatWindow.with(context)...build() and found again by its tag.
package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.yhao.floatwindow.annotation.MoveType;
import com.yhao.floatwindow.annotation.Screen;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FloatWindow {
    private static final String DEFAULT_TAG = "default_float_window_tag";
    private static final Map<String, IFloatWindow> WINDOWS = new HashMap<>();

    public static B with(Context context) {
        return new B(context.getApplicationContext());
    }

    /**
     * Only lookup by tag is offered here; the library also has a no-argument get() that returns
     * the window built without a tag.
     */
    public static IFloatWindow get(String tag) {
        return WINDOWS.get(tag);
    }

    /** Destroys the window built without a tag. */
    public static void destroy() {
        destroy(DEFAULT_TAG);
    }

    public static void destroy(String tag) {
        IFloatWindow window = WINDOWS.remove(tag);
        if (window != null) {
            window.dismiss();
        }
    }

    public static class B {
        final Context context;
        View view;
        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        int x;
        int y;
        boolean filterShow = true;
        List<Class<?>> filter;
        int moveType = MoveType.SLIDE;
        long duration = 300;
        TimeInterpolator interpolator;
        boolean desktopShow = true;
        String tag = DEFAULT_TAG;

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int width) {
            this.width = width;
            return this;
        }

        public B setHeight(int height) {
            this.height = height;
            return this;
        }

        public B setX(@Screen int screenType, float ratio) {
            x = (int) (screenSize(screenType) * ratio);
            return this;
        }

        public B setY(@Screen int screenType, float ratio) {
            y = (int) (screenSize(screenType) * ratio);
            return this;
        }

        private int screenSize(int screenType) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return screenType == Screen.WIDTH ? metrics.widthPixels : metrics.heightPixels;
        }

        /** show false: the window hides while one of these activities is in front; true: shows only then. */
        public B setFilter(boolean show, Class<?>... activities) {
            filterShow = show;
            filter = Arrays.asList(activities);
            return this;
        }

        public B setMoveType(@MoveType int moveType) {
            this.moveType = moveType;
            return this;
        }

        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        /** Whether the window stays on screen while the app is in the background. */
        public B setDesktopShow(boolean show) {
            desktopShow = show;
            return this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public void build() {
            // Only a repeated tag is rejected here; the library's build also throws when no view
            // has been set.
            if (WINDOWS.containsKey(tag)) {
                throw new IllegalArgumentException("FloatWindow of this tag has been added, Please set a new tag for the new FloatWindow");
            }
            WINDOWS.put(tag, new FloatWindowImpl(this));
        }
    }
}

class FloatWindowImpl extends IFloatWindow implements Application.ActivityLifecycleCallbacks {
    private final FloatWindow.B b;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private boolean wanted;
    private boolean added;
    private boolean filtered;
    /** Whether an activity of the app is in front; the window is built from the running app. */
    private boolean foreground = true;

    FloatWindowImpl(FloatWindow.B b) {
        this.b = b;
        windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = b.width;
        params.height = b.height;
        params.x = b.x;
        params.y = b.y;
        if (b.context instanceof Application) {
            ((Application) b.context).registerActivityLifecycleCallbacks(this);
        }
        // Only the slide type gets dragging here; in the library the active and back types can be
        // dragged too, and only the inactive type cannot.
        if (b.moveType == MoveType.SLIDE) {
            b.view.setOnTouchListener(new Dragger());
        }
    }

    @Override
    public void show() {
        wanted = true;
        update();
    }

    @Override
    public void hide() {
        wanted = false;
        update();
    }

    @Override
    public boolean isShowing() {
        return added && b.view.getVisibility() == View.VISIBLE;
    }

    @Override
    public View getView() {
        return b.view;
    }

    @Override
    void dismiss() {
        wanted = false;
        if (added) {
            windowManager.removeView(b.view);
            added = false;
        }
        if (b.context instanceof Application) {
            ((Application) b.context).unregisterActivityLifecycleCallbacks(this);
        }
    }

    private void update() {
        boolean visible = wanted && !filtered && (b.desktopShow || foreground);
        if (visible && !added) {
            // The view is added as soon as it should be seen, with no overlay-permission request;
            // the library first asks for that permission through its own screen before adding the
            // view.
            windowManager.addView(b.view, params);
            added = true;
        }
        if (added) {
            b.view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        boolean listed = b.filter != null && b.filter.contains(activity.getClass());
        filtered = b.filter != null && listed != b.filterShow;
        foreground = true;
        update();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        foreground = false;
        update();
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /** Follows the finger, then slides to the nearer side edge; a touch that did not move is a click. */
    private class Dragger implements View.OnTouchListener {
        private float downX, downY, lastX, lastY;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getRawX();
                    downY = lastY = event.getRawY();
                    moved = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    moved |= Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop;
                    params.x += (int) (event.getRawX() - lastX);
                    params.y += (int) (event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    windowManager.updateViewLayout(v, params);
                    return moved;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (moved) {
                        int screen = v.getResources().getDisplayMetrics().widthPixels;
                        // The window lands flush on the left or right edge; the library's
                        // setMoveType overload with left and right margins keeps it that far from
                        // the edge.
                        int end = params.x + v.getWidth() / 2 < screen / 2 ? 0 : screen - v.getWidth();
                        ValueAnimator animator = ValueAnimator.ofInt(params.x, end);
                        animator.setDuration(b.duration);
                        if (b.interpolator != null) {
                            animator.setInterpolator(b.interpolator);
                        }
                        animator.addUpdateListener(a -> {
                            params.x = (int) a.getAnimatedValue();
                            if (added) {
                                windowManager.updateViewLayout(v, params);
                            }
                        });
                        animator.start();
                    }
                    return moved;
                default:
                    return false;
            }
        }
    }
}
