// Stands in for ClearScreenHelper (yellow5a5.clearscreenhelper): the root layout that takes
// horizontal swipes over its children and reports them to its ClearScreenHelper.
package yellow5a5.clearscreenhelper.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class FrameRootView extends FrameLayout {
    /** Receives a finished swipe: true to the right (clear), false to the left (restore). */
    public interface SwipeListener {
        void onSwipe(boolean toRight);
    }

    private final int slop;
    private float downX, downY;
    private SwipeListener listener;

    public FrameRootView(Context context) {
        this(context, null);
    }

    public FrameRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && dx > slop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // The views move only once the finger lifts past a fifth of the width, while in
                // the library the bound views follow the finger during the drag.
                if (listener != null && Math.abs(dx) > getWidth() / 5f) {
                    listener.onSwipe(dx > 0);
                }
                return true;
            default:
                return true;
        }
    }
}
