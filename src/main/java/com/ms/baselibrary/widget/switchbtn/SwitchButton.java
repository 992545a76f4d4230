/*
 * Draws itself entirely in onDraw from the checked state, with the default button drawable and
 * background removed. The listener is tracked in mListener alongside the superclass, which lets
 * setCheckedNoEvent detach it, change state and reattach it. setChecked invalidates, so every
 * state change repaints.
 */
package com.ms.baselibrary.widget.switchbtn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track with a round thumb at its left (off) or right (on). A tap
 * toggles it and tells the listener; setCheckedNoEvent changes it without telling.
 */
public class SwitchButton extends CompoundButton {
    private static final int COLOR_ON = 0xFFFF4F6B;
    private static final int COLOR_OFF = 0xFFDDDDDD;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Copy of the listener held by the superclass, needed to restore it after a silent change.
     */
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedNoEvent(boolean checked) {
        // Detaching before setChecked keeps the listener from being called for this change.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(mListener);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 48x28dp, e.g. 96x56px at density 2, while resolveSize lets an exact or
        // smaller parent size win.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        mRect.set(0, 0, w, h);
        mPaint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The thumb's radius is 40% of the height: with h = 56, radius is 28 and inset 5.6, so the
        // thumb has radius 22.4 and leaves a 5.6px ring of track.
        float inset = h * 0.1f;
        // The thumb centre sits one radius from the left end when off and from the right end when
        // on, so it fits the track's rounded ends.
        float cx = isChecked() ? w - radius : radius;
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, radius, radius - inset, mPaint);
    }
}
