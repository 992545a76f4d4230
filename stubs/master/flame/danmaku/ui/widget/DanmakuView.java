// Stands in for DanmakuFlameMaster (master.flame.danmaku): a view that shows the danmakus of its
// parser and those added to it, each at its time, scrolling right to left on free lines (or fixed
// at the top), and reports taps on them.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private final Danmakus danmakus = new Danmakus();
    private final Map<BaseDanmaku, RectF> onScreen = new HashMap<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final GestureDetector gestures;
    private DanmakuContext config;
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private boolean started;
    private long startUptime;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return clickListener != null;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Danmakus hit = hit(e.getX(), e.getY());
                return hit.size() > 0 && clickListener.onDanmakuClick(hit) || clickListener.onViewClick(DanmakuView.this);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Danmakus hit = hit(e.getX(), e.getY());
                if (hit.size() > 0) {
                    clickListener.onDanmakuLongClick(hit);
                }
            }
        });
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    /** Takes the parser's danmakus, then tells the callback prepared(). */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context;
        final float density = getResources().getDisplayMetrics().density;
        parser.setConfig(context).setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return density;
            }
        });
        IDanmakus parsed = parser.getDanmakus();
        if (parsed instanceof Danmakus) {
            for (BaseDanmaku item : ((Danmakus) parsed).list()) {
                danmakus.addItem(item);
            }
        }
        post(() -> {
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    public void start() {
        started = true;
        startUptime = SystemClock.uptimeMillis();
        invalidate();
    }

    /**
     * This only switches the View's own drawing cache, while in the library the flag chooses
     * whether danmakus are drawn from cached bitmaps.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
        setDrawingCacheEnabled(enable);
    }

    /** The view's clock in ms: 0 until start(). */
    public long getCurrentTime() {
        // This clock only runs forward on uptime from start(), while the library's timer can also
        // be paused and sought.
        return started ? SystemClock.uptimeMillis() - startUptime : 0;
    }

    public void addDanmaku(BaseDanmaku item) {
        danmakus.addItem(item);
        invalidate();
    }

    /** Stops and drops every danmaku. */
    public void release() {
        started = false;
        for (BaseDanmaku item : danmakus.list()) {
            free(item);
        }
        danmakus.list().clear();
        onScreen.clear();
    }

    private void free(BaseDanmaku item) {
        if (item.shown && config != null && config.cacheStufferProxy != null) {
            config.cacheStufferProxy.releaseResource(item);
        }
    }

    private Danmakus hit(float x, float y) {
        Danmakus hit = new Danmakus();
        for (Map.Entry<BaseDanmaku, RectF> entry : onScreen.entrySet()) {
            if (entry.getValue().contains(x, y)) {
                hit.addItem(entry.getKey());
            }
        }
        return hit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started || config == null) {
            return;
        }
        long now = getCurrentTime();
        timer.currMillisecond = now;
        if (callback != null) {
            callback.updateTimer(timer);
        }
        boolean hadOnScreen = !onScreen.isEmpty();
        onScreen.clear();
        List<BaseDanmaku> active = new ArrayList<>();
        for (Iterator<BaseDanmaku> it = danmakus.list().iterator(); it.hasNext(); ) {
            BaseDanmaku item = it.next();
            if (item.getTime() > now) {
                break;
            }
            if (item.shown && now > item.getTime() + item.duration.value) {
                free(item);
                it.remove();
                continue;
            }
            if (!item.shown && !place(item, active, now)) {
                continue;
            }
            active.add(item);
            float left = item.getType() == BaseDanmaku.TYPE_SCROLL_RL
                    ? getWidth() - (now - item.getTime()) * (getWidth() + item.paintWidth) / item.duration.value
                    : (getWidth() - item.paintWidth) / 2;
            // Every type counts its lines down from the top here, so bottom-fixed danmakus also
            // show at the top, unlike the library, which stacks them up from the bottom.
            float top = item.line * (item.paintHeight + config.danmakuMargin);
            // Only the stroke style has an effect here: with DANMAKU_STYLE_SHADOW the stroke is 0
            // and no shadow is drawn, while the library draws a shadow of the given radius.
            float stroke = config.danmakuStyle == IDisplayer.DANMAKU_STYLE_STROKEN ? config.styleValue : 0;
            config.cacheStuffer.draw(item, canvas, left, top, stroke);
            onScreen.put(item, new RectF(left, top, left + item.paintWidth, top + item.paintHeight));
        }
        if (!danmakus.list().isEmpty()) {
            postInvalidateOnAnimation();
        }
        if (hadOnScreen && onScreen.isEmpty() && callback != null) {
            callback.drawingFinished();
        }
    }

    /** Measures a danmaku coming on screen and gives it a free line; false to try again next frame. */
    private boolean place(BaseDanmaku item, List<BaseDanmaku> active, long now) {
        if (item.obj == null) {
            if (config.cacheStufferProxy != null) {
                config.cacheStufferProxy.prepareDrawing(item, false);
            }
            TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            paint.setTextSize(item.textSize * config.scaleTextSize);
            paint.setColor(item.textColor);
            config.cacheStuffer.measure(item, paint);
        }
        if (item.duration == null) {
            item.duration = config.mDanmakuFactory.createDanmaku(item.getType()).duration;
        }
        for (BaseDanmaku other : active) {
            if (config.duplicateMergingEnabled && String.valueOf(other.text).equals(String.valueOf(item.text))) {
                item.shown = true;
                item.duration = new Duration(-1);
                return false;
            }
        }
        int lineHeight = (int) (item.paintHeight + config.danmakuMargin);
        Integer max = config.maximumLines.get(item.getType());
        int lines = Math.max(1, max != null ? max : getHeight() / Math.max(1, lineHeight));
        int chosen = -1;
        for (int line = 0; line < lines && chosen < 0; line++) {
            chosen = line;
            for (BaseDanmaku other : active) {
                RectF rect = onScreen.get(other);
                if (other.line == line && other.getType() == item.getType() && rect != null
                        && (item.getType() != BaseDanmaku.TYPE_SCROLL_RL || rect.right > getWidth())) {
                    chosen = -1;
                }
            }
        }
        if (chosen < 0) {
            if (Boolean.TRUE.equals(config.overlappingPrevented.get(item.getType()))) {
                return false;
            }
            chosen = (int) (now % lines);
        }
        item.line = chosen;
        item.shown = true;
        item.setTime(now);
        if (callback != null) {
            callback.danmakuShown(item);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
