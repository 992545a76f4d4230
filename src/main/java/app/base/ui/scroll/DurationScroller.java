/*
 * A Scroller whose startScroll ignores the duration it is given and uses its own, which is 950 ms
 * until setDuration changes it.
 */
package app.base.ui.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private int duration = 950;

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public DurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * Affects the next startScroll; a scroll already running keeps its duration.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Scroller's four-argument startScroll calls this overload, so both overloads use the
        // stored duration.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
