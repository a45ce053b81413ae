/*
 * Drives a DanmakuView from the Danmaku Flame Master library. createView builds and prepares the
 * view once, taking padding, line cap, cache stuffer and drawing callback from a DanmakuConfig, or
 * from DefaultDanmakuConfig when none is given. The view starts itself once preparation finishes.
 * Items go through prepareItem, which calls the config's decorateItem, and then through
 * addDanmaku, which turns each one into a live scrolling danmaku. Every other method does nothing
 * until createView has run, and release tears down the view and detaches the stuffer from the
 * shared DanmakuContext.
 */
package com.selterel.comvideo.view.danmaku;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 默认弹幕处理类
 */

public class DefaultDanmakuController implements DanmakuController {

    private Context context;
    private IDanmakuView danmakuView;
    private BaseCacheStuffer cacheStuffer;
    private DanmakuConfig config;
    private DanmakuContext danmakuContext;
    private int padding;
    private int textSize;
    private BaseCacheStuffer.Proxy drawingCallback;

    public DefaultDanmakuController() {
        // One context per controller; createView applies all style settings to it, and addDanmaku
        // uses its factory.
        danmakuContext = DanmakuContext.create();
        // Fallback callback, replaced in createView when the config supplies a non-null one.
        drawingCallback = new BaseCacheStuffer.Proxy() {
            @Override
            public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
                if (danmaku.text instanceof Spanned) {
                }
            }

            @Override
            public void releaseResource(BaseDanmaku danmaku) {
            }
        };
    }

    /**
     * The cast truncates the result: for example, 5 dp at density 2.75 is 13.75, which becomes 13.
     * DefaultDanmakuConfig's helper rounds instead.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());
    }

    // Parser that yields an empty danmaku collection
    private BaseDanmakuParser createParser() {
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return createDataSource();
            }

            protected Danmakus createDataSource() {
                return new Danmakus();
            }
        };
    }

    @Override
    public View createView(Context context, DanmakuConfig config) {
        // The guard checks context, not the view. A second call returns the first view and ignores
        // the new context and config.
        if (this.context != null) {
            return (View)danmakuView;
        }
        this.context = context;
        danmakuView = new DanmakuView(this.context);
        if (config == null) {
            config = new DefaultDanmakuConfig(context);
        }
        this.config = config;
        this.config.onDanmakuReady(danmakuView);
        // For example, the default padding of 5 at density 3.0 becomes 15 px, which addDanmaku
        // sets on every danmaku.
        padding = dpToPx(context, this.config.getPadding());
        BaseCacheStuffer stuffer = this.config.getCacheStuffer();
        if (stuffer == null) {
            cacheStuffer = new SpannedCacheStuffer();
        } else {
            cacheStuffer = stuffer;
        }
        BaseCacheStuffer.Proxy cb = this.config.getDrawingCallback();
        if (cb != null) {
            drawingCallback = cb;
        }
        int maxLines = this.config.getMaxLines();
        dpToPx(context, this.config.getStrokeWidth());
        HashMap<Integer, Integer> maxRollingLines = null;//设置最多显示行数
        // A cap of 0 leaves the map null, so setMaximumLines is skipped. Key 1 is the type that
        // addDanmaku passes to createDanmaku, so any cap applies to the danmaku this controller
        // adds.
        if (maxLines != 0) {
            maxRollingLines = new HashMap<>();
            maxRollingLines.put(1, maxLines);
        }
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // Key 1 again matches the type that addDanmaku creates, so overlap prevention covers those
        // danmaku.
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        // Duplicate merging is off, so identical texts each appear separately, and scrolling runs
        // at 0.9 of the base speed.
        danmakuContext.setDanmakuStyle(2, new float[]{5})
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(0.9f)
                .preventOverlapping(overlappingEnablePair)
                .setCacheStuffer(cacheStuffer, drawingCallback);
        if (maxRollingLines != null) {
            danmakuContext.setMaximumLines(maxRollingLines);
        }
        BaseDanmakuParser parser = createParser();
        danmakuView.showFPS(false);
        danmakuView.enableDanmakuDrawingCache(true);
        // Playback starts from the prepared callback, so callers do not need to start the view
        // after createView.
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                danmakuView.start();
            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }
        });
        // prepare comes last so that every context setting and the callback are in place before
        // preparation begins.
        danmakuView.prepare(parser, danmakuContext);
        return (View) danmakuView;
    }

    @Override
    public void release() {
        if (danmakuView != null) {
            danmakuView.removeAllDanmakus(true);
            danmakuView.clear();
            // Detaches the stuffer and drawing callback from the context and drops its config
            // listeners before the view is released.
            danmakuContext.setCacheStuffer(null, null);
            danmakuContext.unregisterAllConfigChangedCallbacks();
            danmakuView.release();
        }
    }

    @Override
    public void addDanmaku(DanmakuItem item) {
        if (danmakuView == null) {
            return;
        }
        SpannableStringBuilder styledText = item.getStyledText();
        // Items must have passed through prepareItem. Items without styled text are dropped
        // without notice.
        if (TextUtils.isEmpty(styledText)) {
            return;
        }
        float size = item.getTextSize();
        // A text size of 0 falls back to the controller's textSize field.
        if (size == 0) {
            size = textSize;
        }

        try {
            // Exceptions from creating or adding the danmaku are caught and printed, so a bad item
            // does not reach the caller.
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
            if (danmaku != null) {
                danmaku.userHash = item.getUserId();
                danmaku.obj = item.getExtra();
                danmaku.text = styledText;
                danmaku.textSize = size;
                danmaku.padding = padding;
                danmaku.textShadowColor = 0;
                danmaku.borderColor = item.getBorderColor();
                danmaku.isLive = true;
                // Scheduled 1200 ms after the view's current time, so the danmaku enters shortly
                // after it is added.
                danmaku.setTime(danmakuView.getCurrentTime() + 1200L);
                danmaku.priority = 0;
                // Receives -1 for unlimited-width items from the default config, and 0 or the
                // item's own value otherwise.
                danmaku.paintWidth = item.getMaxWidth();
                danmakuView.addDanmaku(danmaku);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public DanmakuItem prepareItem(DanmakuItem item) {
        // Before createView runs, config is null and every item yields null.
        return config != null ? config.decorateItem(item) : null;
    }

    @Override
    public void resume() {
        if (danmakuView != null) {
            // Calls made before the view is prepared are ignored.
            if (danmakuView.isPrepared()) {
                danmakuView.resume();
            }
        }
    }

    @Override
    public void pause() {
        if (danmakuView != null) {
            if (danmakuView.isPrepared()) {
                // Pausing again is skipped when the view is already paused.
                if (!danmakuView.isPaused()) {
                    danmakuView.pause();
                }
            }
        }
    }

    @Override
    public void hide() {
        if (danmakuView != null) {
            danmakuView.hide();
        }
    }

    @Override
    public void show() {
        if (danmakuView != null) {
            danmakuView.show();
        }
    }

    @Override
    public void clear() {
        if (danmakuView != null) {
            // The concrete view's own clear runs first; then all danmaku are removed and the
            // interface clear runs.
            if (danmakuView instanceof DanmakuView) {
                ((DanmakuView)danmakuView).clear();
            } else if (danmakuView instanceof DanmakuSurfaceView) {
                ((DanmakuSurfaceView)danmakuView).clear();
            }

            danmakuView.removeAllDanmakus(true);
            danmakuView.clear();
        }
    }
}
