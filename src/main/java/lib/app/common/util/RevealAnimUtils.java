/*
 * Runs circular reveals centred on the view's top-right corner: show grows from radius 0 to the
 * full radius, and hide shrinks back to 0 and then hides the view. Both need the view already laid
 * out, because the centre and radius come from its current width and height.
 */
package lib.app.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Circular reveal of a panel from its top-right corner (Lollipop and later).
 */
public class RevealAnimUtils {
    private static final long DURATION = 300;

    public interface OnAnimEndListener {
        void onAnimEnd();
    }

    public static void show(View view) {
        // Made visible before the reveal starts, so the growing circle is drawn.
        view.setVisibility(View.VISIBLE);
        Animator animator = ViewAnimationUtils.createCircularReveal(view, view.getWidth(), 0, 0, radius(view));
        animator.setDuration(DURATION);
        animator.start();
    }

    /** Shrinks the panel away, then makes it INVISIBLE and tells the listener. */
    public static void hide(final View view, final OnAnimEndListener listener) {
        Animator animator = ViewAnimationUtils.createCircularReveal(view, view.getWidth(), 0, radius(view), 0);
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE keeps the view's layout space, so a later show reveals the same size.
                view.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.onAnimEnd();
                }
            }
        });
        animator.start();
    }

    private static float radius(View view) {
        // The diagonal is the distance from the top-right corner to the farthest corner,
        // bottom-left, so the circle covers the whole view; e.g. 300x400 gives 500.
        return (float) Math.hypot(view.getWidth(), view.getHeight());
    }
}
