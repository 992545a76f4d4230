// Stands in for RangeSeekBar (com.jaygoo.widget): a track from 0 to 100 with two thumbs that pick
// a range; each thumb shows its value above it.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {
    /**
     * The range is fixed at 0 to 100, whereas the library takes min and max from XML attributes or
     * from setRange.
     */
    private final float min = 0f;
    private final float max = 100f;
    private final SeekBar left = new SeekBar();
    private final SeekBar right = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private DecimalFormat format = new DecimalFormat("0.0");
    private OnRangeChangedListener listener;
    private SeekBar dragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        right.value = max;
    }

    public SeekBar getLeftSeekBar() {
        return left;
    }

    /** Typeface of the texts drawn on the bar. */
    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    /** DecimalFormat pattern of the values shown above the thumbs. */
    public void setIndicatorTextDecimalFormat(String pattern) {
        format = new DecimalFormat(pattern);
        invalidate();
    }

    public void setValue(float leftValue, float rightValue) {
        left.value = clamp(Math.min(leftValue, rightValue));
        right.value = clamp(Math.max(leftValue, rightValue));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left.value, right.value, false);
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private float toX(float value) {
        return getPaddingLeft() + radius + (value - min) / (max - min) * trackWidth();
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (4 * radius + paint.getTextSize()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - 1.5f * radius;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(min), y, toX(max), y, paint);
        paint.setColor(0xFFFF4A7D);
        canvas.drawLine(toX(left.value), y, toX(right.value), y, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        for (SeekBar bar : new SeekBar[]{left, right}) {
            float x = toX(bar.value);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.LTGRAY);
            canvas.drawCircle(x, y, radius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            Typeface typeface = paint.getTypeface();
            paint.setTypeface(bar.indicatorTypeface);
            canvas.drawText(format.format(bar.value), x, y - 2 * radius, paint);
            paint.setTypeface(typeface);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = clamp(min + (event.getX() - getPaddingLeft() - radius) / trackWidth() * (max - min));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = Math.abs(value - left.value) <= Math.abs(value - right.value) ? left : right;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, dragging == left);
                }
                // fall through: the thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    dragging.value = dragging == left ? Math.min(value, right.value) : Math.max(value, left.value);
                    invalidate();
                    if (listener != null) {
                        listener.onRangeChanged(this, left.value, right.value, true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != null && listener != null) {
                    listener.onStopTrackingTouch(this, dragging == left);
                }
                dragging = null;
                return true;
            default:
                return true;
        }
    }
}
