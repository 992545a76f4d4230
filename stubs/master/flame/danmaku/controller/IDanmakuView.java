// Stands in for DanmakuFlameMaster (master.flame.danmaku): a view that shows danmakus.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.IDanmakus;

public interface IDanmakuView {
    interface OnDanmakuClickListener {
        /** Tap on danmakus (the hit ones); true consumes it. */
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        /** Tap where no danmaku is, or not consumed by onDanmakuClick. */
        boolean onViewClick(IDanmakuView view);
    }
}
