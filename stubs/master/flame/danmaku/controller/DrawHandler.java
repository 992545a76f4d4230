// Stands in for DanmakuFlameMaster (master.flame.danmaku): the drawing callbacks of a DanmakuView.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    public interface Callback {
        /** The view has its danmakus and can start. */
        void prepared();

        /** Each drawn frame, with the view's clock. */
        void updateTimer(DanmakuTimer timer);

        /** A danmaku came on screen for the first time. */
        void danmakuShown(BaseDanmaku danmaku);

        /** The last danmaku on screen has gone. */
        void drawingFinished();
    }
}
