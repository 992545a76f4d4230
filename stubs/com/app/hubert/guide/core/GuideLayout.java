// Stands in for NewbieGuide (com.app.hubert.guide): one guide page over the activity: a dim layer
// with the highlighted views cut out, the page's hint layout and the highlights' relative hints.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;

public class GuideLayout extends FrameLayout {
    /**
     * A fixed dim colour for every page; NewbieGuide lets GuidePage.setBackgroundColor change it,
     * and this stub has no such setting.
     */
    private static final int BACKGROUND = 0xb2000000;
    private final GuidePage page;
    private final Controller controller;
    private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.page = page;
        this.controller = controller;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (page.getLayoutResId() != 0) {
            LayoutInflater.from(context).inflate(page.getLayoutResId(), this, true);
        }
        // Any tap that no highlight listener takes moves to the next page; NewbieGuide lets a page
        // turn that off with setEverywhereCancelable(false), which this stub lacks.
        setOnClickListener(v -> controller.next());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(this::addRelativeGuides);
    }

    private void addRelativeGuides() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        for (HighLight highLight : page.getHighLights()) {
            HighlightOptions options = highLight.getOptions();
            RelativeGuide guide = options == null ? null : options.relativeGuide;
            if (guide == null) {
                continue;
            }
            RectF rect = highLight.getRectF(parent);
            View hint = LayoutInflater.from(getContext()).inflate(guide.layout, this, false);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            switch (guide.gravity) {
                case Gravity.TOP:
                    lp.gravity = Gravity.BOTTOM;
                    lp.bottomMargin = (int) (parent.getHeight() - rect.top);
                    lp.leftMargin = (int) rect.left;
                    break;
                case Gravity.LEFT:
                    lp.gravity = Gravity.END;
                    lp.rightMargin = (int) (parent.getWidth() - rect.left);
                    lp.topMargin = (int) rect.top;
                    break;
                case Gravity.RIGHT:
                    lp.leftMargin = (int) rect.right;
                    lp.topMargin = (int) rect.top;
                    break;
                default:
                    lp.topMargin = (int) rect.bottom;
                    lp.leftMargin = (int) rect.left;
                    break;
            }
            addView(hint, lp);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        for (HighLight highLight : page.getHighLights()) {
            RectF rect = highLight.getRectF(parent);
            switch (highLight.getShape()) {
                case CIRCLE:
                    canvas.drawCircle(rect.centerX(), rect.centerY(), highLight.getRadius(), clear);
                    break;
                case OVAL:
                    canvas.drawOval(rect, clear);
                    break;
                case ROUND_RECTANGLE:
                    canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), clear);
                    break;
                default:
                    canvas.drawRect(rect, clear);
                    break;
            }
        }
    }

    /** A tap on a highlight with a click listener goes to that listener; any other tap moves on. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && getParent() != null) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                for (HighLight highLight : page.getHighLights()) {
                    HighlightOptions options = highLight.getOptions();
                    if (options != null && options.onClickListener != null
                            && highLight.getRectF((View) getParent()).contains(event.getX(), event.getY())) {
                        options.onClickListener.onClick(this);
                        return true;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
