// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: only the members this program calls.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/** Holds the comments added to it and keeps the play state; the stand-in draws nothing. */
public class DanmakuView extends View implements IDanmakuView {
    private final DanmakuState state = new DanmakuState();

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public long getCurrentTime() {
        return state.currentTime();
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        state.add(this, item);
    }

    public List<BaseDanmaku> getDanmakus() {
        return state.danmakus;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        state.prepare(parser, config);
    }

    @Override
    public boolean isPrepared() {
        return state.prepared;
    }

    @Override
    public void start() {
        state.started = true;
        state.paused = false;
    }

    @Override
    public void pause() {
        state.paused = true;
    }

    @Override
    public boolean isPaused() {
        return state.paused;
    }

    @Override
    public void resume() {
        state.paused = false;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void release() {
        state.started = false;
        state.prepared = false;
        state.danmakus.clear();
    }

    @Override
    public void clear() {
        invalidate();
    }

    public void clearDanmakusOnScreen() {
        state.danmakus.clear();
    }

    @Override
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        // Ignores the flag and always clears; the library keeps on-screen comments when it is
        // false.
        state.danmakus.clear();
    }

    @Override
    public void showFPS(boolean show) {
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        state.callback = callback;
    }
}
