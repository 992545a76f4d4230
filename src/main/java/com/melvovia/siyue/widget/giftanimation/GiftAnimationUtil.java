package com.melvovia.siyue.widget.giftanimation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Animators of the gift banner of a call: slide in, count pulse, fade out, and their sequence.
 */
public final class GiftAnimationUtil {
    private GiftAnimationUtil() {
    }

    /** Moves target horizontally from start to end (translationX); not started. */
    public static ObjectAnimator createFlyFromLtoR(View target, float start, float end, long duration, TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", start, end);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        return animator;
    }

    /** Makes the view visible and runs its frame animation, if its image is one. */
    public static void startAnimationDrawable(ImageView target) {
        target.setVisibility(View.VISIBLE);
        Drawable drawable = target.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /** Pulses the count: grows, shrinks back, repeated repeatCount more times; not started. */
    public static ObjectAnimator scaleGiftNum(View target, int repeatCount) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY);
        animator.setRepeatCount(repeatCount);
        animator.setDuration(480);
        return animator;
    }

    /** Moves target vertically from star to end while it fades out, after startDelay; not started. */
    public static ObjectAnimator createFadeAnimator(View target, float star, float end, long duration, long startDelay) {
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", star, end);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, translationY, alpha);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /** Plays the slide-ins together, then the count pulse, the fade-out and the reset; started. */
    public static AnimatorSet startAnimation(ObjectAnimator animator1, ObjectAnimator animator2, ObjectAnimator animator3,
                                             ObjectAnimator animator4, ObjectAnimator animator5) {
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2);
        set.play(animator3).after(animator2);
        set.play(animator4).after(animator3);
        set.play(animator5).after(animator4);
        set.start();
        return set;
    }
}
