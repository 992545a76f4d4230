// Stands in for DanmakuFlameMaster (master.flame.danmaku): a set of danmakus in time order.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    int size();

    BaseDanmaku last();
}
