package com.melvovia.siyue.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The focus square shown where the camera preview was touched; laying it out at zero size
 * hides it.
 */
public class CameraFocus extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;

    public CameraFocus(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mSize = (int) (75 * density);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * density);
        mPaint.setColor(0xFFFFFFFF);
    }

    /** Centres the square on the touch point, in screen coordinates. */
    public void showCameraFocus(float rawX, float rawY) {
        int[] origin = new int[2];
        View parent = (View) getParent();
        if (parent != null) {
            parent.getLocationOnScreen(origin);
        }
        int left = (int) (rawX - origin[0] - mSize / 2f);
        int top = (int) (rawY - origin[1] - mSize / 2f);
        layout(left, top, left + mSize, top + mSize);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mPaint.getStrokeWidth() / 2f;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, mPaint);
    }
}
