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

/** The state both danmaku views keep: prepared, playing or paused, and the danmaku added. */
class DanmakuPlayback {
    private final View view;
    private final long start = SystemClock.uptimeMillis();
    final List<BaseDanmaku> danmakus = new ArrayList<>();
    DrawHandler.Callback callback;
    DanmakuContext context;
    boolean prepared;
    boolean paused = true;

    DanmakuPlayback(View view) {
        this.view = view;
    }

    long currentTime() {
        return SystemClock.uptimeMillis() - start;
    }

    /** The stand-in has nothing to load, so the view is prepared at once. */
    void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        this.context = context;
        if (parser != null) {
            parser.getDanmakus();
        }
        prepared = true;
        if (callback != null) {
            callback.prepared();
        }
    }

    void add(BaseDanmaku item) {
        danmakus.add(item);
        if (callback != null && !paused) {
            callback.danmakuShown(item);
        }
        view.invalidate();
    }

    void release() {
        danmakus.clear();
        prepared = false;
        paused = true;
    }
}
