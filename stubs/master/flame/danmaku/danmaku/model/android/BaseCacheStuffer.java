// Stands in for DanmakuFlameMaster (master.flame.danmaku): measures and draws a danmaku's text.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {
    /** Told before a danmaku is first drawn and when it leaves the screen. */
    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    /** Lays the text out with this paint and sets danmaku.paintWidth and paintHeight. */
    public abstract void measure(BaseDanmaku danmaku, TextPaint paint);

    /** Draws the measured danmaku; with a stroke width, a dark outline first. */
    public abstract void draw(BaseDanmaku danmaku, Canvas canvas, float left, float top, float strokeWidth);
}
