// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members this program calls.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Holds the comments added to it; the stand-in draws nothing. */
public class DanmakuView extends View {
    private final long start = SystemClock.uptimeMillis();
    private final List<BaseDanmaku> danmakus = new ArrayList<>();

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getCurrentTime() {
        return SystemClock.uptimeMillis() - start;
    }

    public void addDanmaku(BaseDanmaku item) {
        danmakus.add(item);
    }

    public List<BaseDanmaku> getDanmakus() {
        return danmakus;
    }
}
