// Stands in for DanmakuFlameMaster (master.flame.danmaku): turns loaded data into danmakus.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    protected IDisplayer mDisp;
    protected DanmakuContext mContext;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setDisplayer(IDisplayer disp) {
        mDisp = disp;
        return this;
    }

    public BaseDanmakuParser setConfig(DanmakuContext config) {
        mContext = config;
        return this;
    }

    public IDisplayer getDisplayer() {
        return mDisp;
    }

    protected abstract IDanmakus parse();

    /** Parses the source; called by the view once it has set the displayer and context. */
    public IDanmakus getDanmakus() {
        return parse();
    }
}
