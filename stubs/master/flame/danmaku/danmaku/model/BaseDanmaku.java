// Stands in for DanmakuFlameMaster (master.flame.danmaku): one danmaku (bullet comment).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;
    /** Stays centred at the top. */
    public static final int TYPE_FIX_TOP = 5;

    private final int type;
    private long time;
    public CharSequence text;
    public int padding;
    public byte priority;
    public boolean isLive;
    public Object tag;
    public Duration duration;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    /** Drawing state kept by the view: size, line, cached layout, shown yet. */
    public float paintWidth;
    public float paintHeight;
    public int line = -1;
    public Object obj;
    public boolean shown;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    /** When to appear, on the view's clock (ms). */
    public void setTime(long time) {
        this.time = time;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
