// Stands in for DanmakuFlameMaster (master.flame.danmaku): draws danmaku text with its spans
// (images, backgrounds) on one line.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {
    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint) {
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, width)).build();
        danmaku.obj = layout;
        danmaku.paintWidth = width + 2 * danmaku.padding;
        danmaku.paintHeight = layout.getHeight() + 2 * danmaku.padding;
    }

    @Override
    public void draw(BaseDanmaku danmaku, Canvas canvas, float left, float top, float strokeWidth) {
        if (!(danmaku.obj instanceof StaticLayout)) {
            return;
        }
        StaticLayout layout = (StaticLayout) danmaku.obj;
        TextPaint paint = layout.getPaint();
        canvas.save();
        canvas.translate(left + danmaku.padding, top + danmaku.padding);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // This stub strokes the outline in black and draws no background, underline or border,
            // while the library takes the stroke color from the danmaku's textShadowColor.
            paint.setColor(Color.BLACK);
            layout.draw(canvas);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(danmaku.textColor);
        }
        layout.draw(canvas);
        canvas.restore();
    }
}
