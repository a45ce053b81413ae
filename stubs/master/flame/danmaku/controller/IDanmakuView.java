// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members this program calls.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/** A view that shows danmaku (flying comments). */
public interface IDanmakuView {
    void prepare(BaseDanmakuParser parser, DanmakuContext context);

    void setCallback(DrawHandler.Callback callback);

    void showFPS(boolean show);

    void enableDanmakuDrawingCache(boolean enable);

    boolean isPrepared();

    boolean isPaused();

    void start();

    void pause();

    void resume();

    void hide();

    void show();

    void addDanmaku(BaseDanmaku item);

    void removeAllDanmakus(boolean isClearDanmakusOnScreen);

    void clearDanmakusOnScreen();

    long getCurrentTime();

    void release();
}
