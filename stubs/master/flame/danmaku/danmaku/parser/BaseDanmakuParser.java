// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members this program calls.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

/** Gives a view the comments it starts with. */
public abstract class BaseDanmakuParser {
    private IDanmakus danmakus;
    protected IDataSource<?> mDataSource;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        danmakus = null;
        return this;
    }

    public void release() {
        if (mDataSource != null) {
            mDataSource.release();
        }
        mDataSource = null;
        danmakus = null;
    }

    protected abstract IDanmakus parse();

    /** Scales how far comments travel for the view's size. */
    protected float getViewportSizeFactor() {
        // Always 1 here; the library derives it from the display width.
        return 1f;
    }

    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }
}
