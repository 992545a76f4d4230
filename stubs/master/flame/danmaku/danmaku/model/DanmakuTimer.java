// Stands in for DanmakuFlameMaster (master.flame.danmaku): the clock of a DanmakuView.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
