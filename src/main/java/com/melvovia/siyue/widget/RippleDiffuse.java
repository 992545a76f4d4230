/*
 * View that draws three concentric filled circles. Each grows from the centre to half the shorter
 * side while fading, repeating every two seconds. Animation time builds up only while running:
 * setPause banks the time run so far, and setStart resumes from it.
 */
package com.melvovia.siyue.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings spreading out from the centre and fading, shown while recording; setPause freezes them,
 * setStart lets them run.
 */
public class RippleDiffuse extends View {
    private static final int RINGS = 3;
    private static final long PERIOD = 2000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Running time is elapsed plus the time since resumedAt, counted only while running is true.
     */
    private boolean running;
    private long elapsed;
    private long resumedAt;

    public RippleDiffuse(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF4F6B);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setStart() {
        if (!running) {
            running = true;
            resumedAt = System.currentTimeMillis();
            // Restarts the draw loop, which stops itself while paused.
            invalidate();
        }
    }

    public void setPause() {
        if (running) {
            // Adds this run's length to the banked time, so a later start continues where it
            // paused.
            elapsed += System.currentTimeMillis() - resumedAt;
            running = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long time = elapsed + (running ? System.currentTimeMillis() - resumedAt : 0);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // Rings are offset by a third of the period, 0, 666 and 1333 ms with integer division.
            // At a time of 500 ms, ring 0 has phase 0.25 and ring 1 has phase 1166/2000 = 0.583.
            float phase = ((time + i * PERIOD / RINGS) % PERIOD) / (float) PERIOD;
            // Alpha goes from about half opacity at the centre down to 0 at the edge. At phase
            // 0.25 it is (int)(255 * 0.75 * 0.5) = 95.
            paint.setAlpha((int) (255 * (1 - phase) * 0.5f));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * phase, paint);
        }
        if (running) {
            // Another frame is requested only while running; when paused, the rings stay still at
            // the banked time.
            postInvalidateOnAnimation();
        }
    }
}
