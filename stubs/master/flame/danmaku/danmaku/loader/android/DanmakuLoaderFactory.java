// Stands in for DanmakuFlameMaster (master.flame.danmaku): loaders by file format.
package master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class DanmakuLoaderFactory {
    /** Bilibili's XML: one d element a danmaku. */
    public static final String TAG_BILI = "bili";

    public static ILoader create(String tag) {
        // Any other tag gives null here, unlike the library, which also has an AcFun JSON loader.
        if (!TAG_BILI.equalsIgnoreCase(tag)) {
            return null;
        }
        return new ILoader() {
            private IDataSource<InputStream> source;

            @Override
            public void load(InputStream stream) throws IllegalDataException {
                if (stream == null) {
                    throw new IllegalDataException("no danmaku stream");
                }
                source = () -> stream;
            }

            @Override
            public IDataSource<?> getDataSource() {
                return source;
            }
        };
    }
}
