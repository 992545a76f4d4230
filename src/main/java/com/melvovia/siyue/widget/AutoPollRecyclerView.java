/*
 * Keeps a RecyclerView scrolling through a self-reposting runnable that start launches and
 * detaching from the window stops.
 */
package com.melvovia.siyue.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that, once started, scrolls itself slowly and without end.
 */
public class AutoPollRecyclerView extends RecyclerView {
    /**
     * Delay between steps in ms; with 2 px per step this is about 125 px per second.
     */
    private static final long FRAME = 16;
    private boolean mRunning;

    private final Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                // RecyclerView scrolls only the axes its layout manager supports, so one of the
                // two values is ignored.
                scrollBy(2, 2);
                postDelayed(this, FRAME);
            }
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        mRunning = true;
        // Clears a queued task first, so calling start again does not double the speed.
        removeCallbacks(mPollTask);
        postDelayed(mPollTask, FRAME);
    }

    @Override
    protected void onDetachedFromWindow() {
        mRunning = false;
        removeCallbacks(mPollTask);
        super.onDetachedFromWindow();
    }
}
