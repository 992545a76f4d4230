package com.melvovia.siyue.ui.ranking;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The score bar of a PK: the challenger's share of the coins fills it from the left in red, the
 * challenged side's share from the right in blue; with no coins yet each side has half.
 */
public class PkBarView extends View {
    private static final int COLOR_LEFT = 0xFFFF4F6B;
    private static final int COLOR_RIGHT = 0xFF4F8BFF;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private float leftRatio = 0.5f;

    public PkBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(double challengeCoin, double beChallengeCoin) {
        double total = challengeCoin + beChallengeCoin;
        leftRatio = total > 0 ? (float) (challengeCoin / total) : 0.5f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        rect.set(0, 0, w, h);
        clip.reset();
        clip.addRoundRect(rect, h / 2f, h / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        float split = w * leftRatio;
        paint.setColor(COLOR_LEFT);
        canvas.drawRect(0, 0, split, h, paint);
        paint.setColor(COLOR_RIGHT);
        canvas.drawRect(split, 0, w, h, paint);
        canvas.restore();
    }
}
