// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members this program calls.
package master.flame.danmaku.ui.widget;

import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/** What both danmaku views keep: the comments on screen, the clock and the play state. */
class DanmakuState {
    final long start = SystemClock.uptimeMillis();
    final List<BaseDanmaku> danmakus = new ArrayList<>();
    DrawHandler.Callback callback;
    DanmakuContext config;
    boolean prepared;
    boolean started;
    boolean paused;

    long currentTime() {
        return SystemClock.uptimeMillis() - start;
    }

    /** Takes the parser's comments and tells the callback the view is ready. */
    void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        // The comments are parsed but never shown; the library queues them for drawing.
        parser.getDanmakus();
        prepared = true;
        if (callback != null) {
            callback.prepared();
        }
    }

    void add(android.view.View view, BaseDanmaku item) {
        danmakus.add(item);
        if (started && !paused && view.getVisibility() == android.view.View.VISIBLE && callback != null) {
            callback.danmakuShown(item);
        }
    }
}
