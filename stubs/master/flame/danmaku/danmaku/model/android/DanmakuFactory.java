// Stands in for DanmakuFlameMaster (master.flame.danmaku): makes danmakus with the default duration.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;

public class DanmakuFactory {
    public static long COMMON_DANMAKU_DURATION = 3800;
    public static long MIN_DANMAKU_DURATION = 4000;

    private final DanmakuContext context;

    DanmakuFactory(DanmakuContext context) {
        this.context = context;
    }

    /** Lasts the common duration (at least the minimum) times the context's scroll speed factor. */
    public BaseDanmaku createDanmaku(int type) {
        BaseDanmaku danmaku = new BaseDanmaku(type);
        long base = Math.max(COMMON_DANMAKU_DURATION, MIN_DANMAKU_DURATION);
        danmaku.duration = new Duration((long) (base * context.scrollSpeedFactor));
        return danmaku;
    }
}
