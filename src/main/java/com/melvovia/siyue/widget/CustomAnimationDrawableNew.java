/*
 * Copies another AnimationDrawable's frames into a one-shot animation. Each start schedules
 * onAnimationFinish on the main thread for when the summed frame durations have passed, and stop
 * cancels that pending call.
 */
package com.melvovia.siyue.widget;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays the frames of an AnimationDrawable once and calls onAnimationFinish when the last frame
 * has shown.
 */
public abstract class CustomAnimationDrawableNew extends AnimationDrawable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            onAnimationFinish();
        }
    };

    public CustomAnimationDrawableNew(AnimationDrawable frames) {
        for (int i = 0; i < frames.getNumberOfFrames(); i++) {
            addFrame(frames.getFrame(i), frames.getDuration(i));
        }
        // One-shot makes the animation stop on its last frame instead of looping.
        setOneShot(true);
    }

    @Override
    public void start() {
        super.start();
        // The finish delay is the sum of all frame durations. For example, frames of 100, 100 and
        // 200 ms give a call 400 ms after start.
        int total = 0;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            total += getDuration(i);
        }
        // Removing the pending call first keeps a restart from queuing a second finish call.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, total);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(finishTask);
        super.stop();
    }

    public abstract void onAnimationFinish();
}
