/*
 * Clips the canvas to the largest circle centred in the view and stretches the drawable over the
 * whole view under that clip, so any drawable shows as a round dot. setDrawable triggers the
 * redraw.
 */
package com.ms.baselibrary.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One round page dot: its drawable is painted inside a circle.
 */
public class DotIndicatorView extends View {
    private final Path mClip = new Path();
    private Drawable mDrawable;

    public DotIndicatorView(Context context) {
        super(context);
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawable == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        mClip.reset();
        // Radius is half the shorter side; e.g. a 20x12 view gets a circle of radius 6 centred at
        // (10, 6).
        mClip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // save/restore keeps the circular clip from affecting later drawing on this canvas.
        canvas.save();
        canvas.clipPath(mClip);
        mDrawable.setBounds(0, 0, w, h);
        mDrawable.draw(canvas);
        canvas.restore();
    }
}
