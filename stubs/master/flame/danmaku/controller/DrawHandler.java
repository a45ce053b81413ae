// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members this program calls.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    /** What a danmaku view tells its owner: ready to start, the clock, a comment shown, drawing done. */
    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
