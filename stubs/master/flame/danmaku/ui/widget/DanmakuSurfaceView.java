// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members this program calls.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/** The surface form of DanmakuView; the stand-in draws nothing. */
public class DanmakuSurfaceView extends SurfaceView implements IDanmakuView {
    private final DanmakuPlayback playback = new DanmakuPlayback(this);

    public DanmakuSurfaceView(Context context) {
        super(context);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public long getCurrentTime() {
        return playback.currentTime();
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        playback.add(item);
    }

    public List<BaseDanmaku> getDanmakus() {
        return playback.danmakus;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        playback.prepare(parser, context);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        playback.callback = callback;
    }

    @Override
    public void showFPS(boolean show) {
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public boolean isPrepared() {
        return playback.prepared;
    }

    @Override
    public boolean isPaused() {
        return playback.paused;
    }

    @Override
    public void start() {
        playback.paused = false;
    }

    @Override
    public void pause() {
        playback.paused = true;
    }

    @Override
    public void resume() {
        playback.paused = false;
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        playback.danmakus.clear();
    }

    @Override
    public void clearDanmakusOnScreen() {
        invalidate();
    }

    public void clear() {
        playback.danmakus.clear();
        invalidate();
    }

    @Override
    public void release() {
        playback.release();
    }
}
