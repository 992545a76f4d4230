// Stands in for DanmakuFlameMaster (master.flame.danmaku): a danmaku source that cannot be read.
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {
    public IllegalDataException(String message) {
        super(message);
    }
}
