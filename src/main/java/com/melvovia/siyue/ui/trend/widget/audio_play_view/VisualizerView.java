/*
 * Turns each FFT capture into 24 levels between 0 and 1, one per band spread evenly over the
 * spectrum, then redraws; onDraw stands one bar per level up from the bottom edge.
 */
package com.melvovia.siyue.ui.trend.widget.audio_play_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spectrum bars of the audio being played, drawn from the player's FFT bytes.
 */
public class VisualizerView extends View {
    private static final int BARS = 24;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] levels = new float[BARS];

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF4F6B);
    }

    /** fft as android.media.audiofx.Visualizer gives it: pairs of real and imaginary parts. */
    public void updateVisualizer(byte[] fft) {
        if (fft == null || fft.length < 4) {
            return;
        }
        // k starts at 1, skipping the first pair; e.g. 1024 bytes give 511 pairs and k from 1 (bar
        // 0) to 1 + 23 * 511 / 24 = 490 (bar 23), so 2k + 1 stays inside the array.
        int pairs = fft.length / 2 - 1;
        for (int i = 0; i < BARS; i++) {
            int k = 1 + i * pairs / BARS;
            float magnitude = (float) Math.hypot(fft[2 * k], fft[2 * k + 1]);
            // The bytes are signed, so e.g. (64, 64) gives 90.5 / 128 ≈ 0.71; louder pairs are
            // capped at 1.
            levels[i] = Math.min(1f, magnitude / 128f);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) BARS;
        float barWidth = slot * 0.6f;
        float h = getHeight();
        for (int i = 0; i < BARS; i++) {
            // At least 2 pixels high, so silent bands still show a line.
            float top = h - Math.max(2f, levels[i] * h);
            // Each bar is 60% of its slot and centred in it: a width of 480 gives slots of 20 and
            // bars of 12 that start 4 in.
            float left = i * slot + (slot - barWidth) / 2f;
            canvas.drawRect(left, top, left + barWidth, h, paint);
        }
    }
}
