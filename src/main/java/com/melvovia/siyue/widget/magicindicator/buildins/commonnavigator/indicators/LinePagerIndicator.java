/*
 * Draws one filled rounded rectangle along the bottom edge. Its left and right edges are
 * interpolated between the title at mPosition and the next title, with mOffset put through
 * separate start and end interpolators. Scroll events set both the position and the offset. A
 * selection event moves the position only while the offset is zero. The title list is copied in
 * when the navigator provides it, and each draw reads the titles' current bounds.
 */
package com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A rounded line under the selected title that slides while the pager scrolls. The start and end
 * interpolators stretch the line's two edges at different speeds.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line is lineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    /**
     * Own copy of the navigator's title views; reads in onDraw use this list, not the caller's.
     */
    private final List<View> mTitles = new ArrayList<>();
    /**
     * Any value other than MODE_EXACTLY behaves as MODE_MATCH_EDGE, since only MODE_EXACTLY is
     * tested.
     */
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    /**
     * Zero by default, which draws square corners.
     */
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    /**
     * Page the line starts from, with mOffset as the 0–1 progress toward the next page.
     */
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing until titles have been provided.
        if (mTitles.isEmpty()) {
            return;
        }
        // Clamped so a negative position or one past the last title still picks a real view.
        int index = Math.min(Math.max(mPosition, 0), mTitles.size() - 1);
        // On the last title, next is the same view, so the line stays put whatever the offset.
        int nextIndex = Math.min(index + 1, mTitles.size() - 1);
        View current = mTitles.get(index);
        View next = mTitles.get(nextIndex);
        float curLeft = left(current);
        float curRight = right(current);
        float nextLeft = left(next);
        float nextRight = right(next);
        // Each edge moves on its own curve. With linear curves, current 0–100 and next 100–220 at
        // offset 0.5 give a line from 50 to 160.
        float leftX = curLeft + (nextLeft - curLeft) * mStartInterpolator.getInterpolation(mOffset);
        float rightX = curRight + (nextRight - curRight) * mEndInterpolator.getInterpolation(mOffset);
        // The line sits on the bottom edge, mLineHeight tall.
        mLineRect.set(leftX, getHeight() - mLineHeight, rightX, getHeight());
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float left(View title) {
        if (mMode == MODE_EXACTLY) {
            // Centres a line mLineWidth wide under the title. For example, left 100, width 80 and
            // lineWidth 20 give edges at 130 and 150.
            return title.getLeft() + (title.getWidth() - mLineWidth) / 2f;
        }
        return title.getLeft();
    }

    private float right(View title) {
        if (mMode == MODE_EXACTLY) {
            return left(title) + mLineWidth;
        }
        return title.getRight();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        // The offset is stored as received and read only through the interpolators at draw time.
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Applied only when no fractional scroll is pending, so a selection during a drag does not
        // pull the line off the pager's position.
        if (mOffset == 0f) {
            mPosition = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        // Replaces the old titles entirely, so a rebuild leaves no views from earlier data.
        mTitles.clear();
        mTitles.addAll(titleViews);
        invalidate();
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setStartInterpolator(Interpolator interpolator) {
        // Null restores linear; no redraw is made, so the change shows at the next draw.
        mStartInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        mEndInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    /** The line takes the first colour. */
    public void setColors(Integer... colors) {
        // A null or empty argument leaves the paint colour unchanged.
        if (colors != null && colors.length > 0) {
            mPaint.setColor(colors[0]);
            invalidate();
        }
    }
}
