/*
 * Draws circle outlines in a centred row and one filled circle whose x offset from the first
 * circle's centre is kept in mIndicatorX. In follow-touch mode, pager scroll events move that
 * offset continuously. Otherwise only selection events move it, in whole steps. Both paths
 * multiply by one step, the diameter plus the spacing. The measured width depends on the circle
 * count, so changing the count relayouts the view.
 */
package com.melvovia.siyue.widget.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.melvovia.siyue.widget.magicindicator.abs.IPagerNavigator;

/**
 * A row of circle outlines, one a page, with a filled circle on the current page. With follow
 * touch on, the filled circle slides while the pager is dragged; off, it jumps on selection.
 */
public class CircleNavigator extends View implements IPagerNavigator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and spacing are fixed at 3dp and 8dp when the view is created.
     */
    private final float mRadius;
    private final float mSpacing;
    /**
     * Zero until setCircleCount is called, so by default nothing is drawn and the content width is
     * only the padding plus 2.
     */
    private int mCircleCount;
    private int mCircleColor = 0xFF000000;
    private boolean mFollowTouch = true;
    /**
     * Pixel distance from the first circle's centre to the filled circle's centre.
     */
    private float mIndicatorX;

    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpacing = 8 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content width is the diameters plus the gaps between circles. For example, 5 circles at
        // density 2 give 5 * 12 + 4 * 16 = 124, plus the padding and 2.
        int width = (int) (mCircleCount * mRadius * 2 + Math.max(mCircleCount - 1, 0) * mSpacing + getPaddingLeft() + getPaddingRight() + 2);
        int height = (int) (mRadius * 2 + getPaddingTop() + getPaddingBottom() + 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float circleX(int index) {
        float total = mCircleCount * mRadius * 2 + Math.max(mCircleCount - 1, 0) * mSpacing;
        // The row is centred in the actual width, ignoring padding. For example, width 200 and
        // total 124 give a first centre at 38 + 6 = 44, and the second circle at 44 + 28 = 72.
        float start = (getWidth() - total) / 2f + mRadius;
        return start + index * (mRadius * 2 + mSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        mPaint.setColor(mCircleColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // The outline stroke is a third of the radius: 2px at density 2.
        mPaint.setStrokeWidth(mRadius / 3f);
        for (int i = 0; i < mCircleCount; i++) {
            canvas.drawCircle(circleX(i), y, mRadius, mPaint);
        }
        if (mCircleCount > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            // Drawn after the outlines and measured from circle 0, so an offset of one step covers
            // the second circle exactly.
            canvas.drawCircle(circleX(0) + mIndicatorX, y, mRadius, mPaint);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        requestLayout();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mFollowTouch) {
            // Moves by the fractional page. For example, position 1 with offset 0.5 at density 2
            // gives 1.5 * 28 = 42px.
            mIndicatorX = (position + positionOffset) * (mRadius * 2 + mSpacing);
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Ignored in follow-touch mode, where scroll events already place the circle.
        if (!mFollowTouch) {
            mIndicatorX = position * (mRadius * 2 + mSpacing);
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setFollowTouch(boolean followTouch) {
        mFollowTouch = followTouch;
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
        // The width depends on the count, so a new layout is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        invalidate();
    }
}
