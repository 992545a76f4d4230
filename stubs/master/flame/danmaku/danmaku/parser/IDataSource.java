// Stands in for DanmakuFlameMaster (master.flame.danmaku): the loaded data a parser reads.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();
}
