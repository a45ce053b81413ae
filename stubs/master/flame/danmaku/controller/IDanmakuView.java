// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members this program calls.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/** A view that shows comments: prepared from a parser and a context, then started, paused, shown or hidden. */
public interface IDanmakuView {
    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    boolean isPrepared();

    void start();

    void pause();

    boolean isPaused();

    void resume();

    void show();

    void hide();

    void release();

    void clear();

    void addDanmaku(BaseDanmaku item);

    void removeAllDanmakus(boolean isClearDanmakusOnScreen);

    long getCurrentTime();

    void showFPS(boolean show);

    void enableDanmakuDrawingCache(boolean enable);

    void setCallback(DrawHandler.Callback callback);
}
