/*
 * A row of five circle images used as stars. Tapping star n recolours the first n circles and
 * reports n to an optional listener. It starts with every circle off.
 */
package com.melvovia.siyue.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Five stars in a row; tapping the n-th star rates n and tells the listener.
 */
public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = 0xFFFFC107;
    private static final int COLOR_OFF = 0xFFDDDDDD;
    private OnRatingChangeListener mListener;
    private float mRating;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (28 * density);
        int margin = (int) (6 * density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            // Each star captures its own fixed rating, from 1 to 5.
            final int rating = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(rating);
                    if (mListener != null) {
                        // Whole numbers only reach the listener, passed as a float.
                        mListener.onRatingChange(rating);
                    }
                }
            });
            addView(star, lp);
        }
        setRating(0);
    }

    /**
     * Private, so the rating changes only through taps and the constructor's reset to 0.
     */
    private void setRating(float rating) {
        mRating = rating;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Circles with an index below the rating are lit. For example, a rating of 3 lights
            // indices 0, 1 and 2.
            dot.setColor(i < mRating ? COLOR_ON : COLOR_OFF);
            ((ImageView) getChildAt(i)).setImageDrawable(dot);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }
}
