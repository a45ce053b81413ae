package com.selterel.comvideo.view.danmaku;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.util.HashMap;

import master.flame.danmaku.a.f;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.i;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.l;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 默认弹幕处理类
 */

public class DefaultDanmakuController implements DanmakuController {

    private Context context;
    private f danmakuView;
    private master.flame.danmaku.danmaku.model.android.b cacheStuffer;
    private DanmakuConfig config;
    private DanmakuContext danmakuContext;
    private int padding;
    private int textSize;
    private master.flame.danmaku.danmaku.model.android.b.a_2 drawingCallback;

    public DefaultDanmakuController() {
        // The context exists before createView, so pause, clear and similar calls never touch a
        // null one.
        danmakuContext = DanmakuContext.a();
        drawingCallback = new master.flame.danmaku.danmaku.model.android.b.a_2() {
            @Override
            public void prepareDrawing(d danmaku, boolean fromWorkerThread) {
                if (danmaku.b_3 instanceof Spanned) {
                }
            }

            @Override
            public void releaseResource(d danmaku) {
            }
        };
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());
    }

    // Parser that yields an empty danmaku collection
    private master.flame.danmaku.danmaku.b.a_2 createParser() {
        return new master.flame.danmaku.danmaku.b.a_2() {
            @Override
            protected l b() {
                return createDataSource();
            }

            protected master.flame.danmaku.danmaku.model.android.d createDataSource() {
                return new master.flame.danmaku.danmaku.model.android.d();
            }
        };
    }

    @Override
    public View createView(Context context, DanmakuConfig config) {
        // Only the first call builds the view; later calls return the same view and ignore the new
        // config.
        if (this.context != null) {
            return (View)danmakuView;
        }
        this.context = context;
        danmakuView = new DanmakuView(this.context);
        if (config == null) {
            // A null config falls back to DefaultDanmakuConfig.
            config = new DefaultDanmakuConfig(context);
        }
        this.config = config;
        this.config.onDanmakuReady(danmakuView);
        // Padding comes in dp from the config and is stored in pixels.
        padding = dpToPx(context, this.config.getPadding());
        master.flame.danmaku.danmaku.model.android.b stuffer = this.config.getCacheStuffer();
        if (stuffer == null) {
            // Used when the config supplies no cache stuffer.
            cacheStuffer = new i();
        } else {
            cacheStuffer = stuffer;
        }
        master.flame.danmaku.danmaku.model.android.b.a_2 cb = this.config.getDrawingCallback();
        if (cb != null) {
            // The config's callback replaces the built-in one only if it is not null.
            drawingCallback = cb;
        }
        int maxLines = this.config.getMaxLines();
        // The result is discarded, so the stroke width has no effect here.
        dpToPx(context, this.config.getStrokeWidth());
        HashMap<Integer, Integer> maxRollingLines = null;//设置最多显示行数
        // Zero means no limit; otherwise the line cap is keyed by type 1.
        if (maxLines != 0) {
            maxRollingLines = new HashMap<>();
            maxRollingLines.put(1, maxLines);
        }
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // Overlap is enabled for types 1 and 5.
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        danmakuContext.a(2, new float[]{5})
                .a(false)
                .b(0.9f)
                .b(overlappingEnablePair)
                .a(cacheStuffer, drawingCallback);
        if (maxRollingLines != null) {
            danmakuContext.a(maxRollingLines);
        }
        master.flame.danmaku.danmaku.b.a_2 parser = createParser();
        // These flags go to the view before the parser and context are attached.
        danmakuView.c(false);
        danmakuView.b(true);
        danmakuView.setCallback(new master.flame.danmaku.a.c.a_2() {
            @Override
            public void a() {
                // Starts playback as soon as the view reports it is prepared.
                danmakuView.k();
            }

            @Override
            public void b() {

            }

            @Override
            public void a(d danmaku) {

            }

            @Override
            public void a(master.flame.danmaku.danmaku.model.f timer) {

            }
        });
        danmakuView.a(parser, danmakuContext);
        return (View) danmakuView;
    }

    @Override
    public void release() {
        // Stops the view and detaches the stuffer and callback before releasing the view.
        if (danmakuView != null) {
            danmakuView.d(true);
            danmakuView.p();
            danmakuContext.a(null, null);
            danmakuContext.g();
            danmakuView.n();
        }
    }

    @Override
    public void addDanmaku(DanmakuItem item) {
        if (danmakuView == null) {
            return;
        }
        SpannableStringBuilder styledText = item.getStyledText();
        // Items with no styled text are dropped; call prepareItem first to build it.
        if (TextUtils.isEmpty(styledText)) {
            return;
        }
        float size = item.getTextSize();
        // Zero size falls back to textSize, which is never assigned and so also stays zero.
        if (size == 0) {
            size = textSize;
        }

        try {
            // A failed creation is logged and the item dropped, so a bad item never stops later
            // ones.
            d danmaku = danmakuContext.u.a(1);
            if (danmaku != null) {
                danmaku.d = item.getUserId();
                danmaku.e = item.getExtra();
                danmaku.b_3 = styledText;
                danmaku.k = size;
                danmaku.m = padding;
                danmaku.n = 0;
                danmaku.f = item.getBorderColor();
                danmaku.x = true;
                // Scheduled 1200 ms after the view's current time, so it appears shortly after
                // being added.
                danmaku.d(danmakuView.getCurrentTime() + 1200L);
                danmaku.i = 0;
                danmaku.l = item.getMaxWidth();
                danmakuView.a(danmaku);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public DanmakuItem prepareItem(DanmakuItem item) {
        // Returns null before createView has set the config.
        return config != null ? config.decorateItem(item) : null;
    }

    @Override
    public void resume() {
        if (danmakuView != null) {
            // Resumes only when the view is prepared.
            if (danmakuView.i()) {
                danmakuView.l();
            }
        }
    }

    @Override
    public void pause() {
        if (danmakuView != null) {
            if (danmakuView.i()) {
                // Pauses only when prepared and not already paused.
                if (danmakuView.j()) {
                    danmakuView.m();
                }
            }
        }
    }

    @Override
    public void hide() {
        if (danmakuView != null) {
            danmakuView.g();
        }
    }

    @Override
    public void show() {
        if (danmakuView != null) {
            danmakuView.o();
        }
    }

    @Override
    public void clear() {
        if (danmakuView != null) {
            // Clearing goes through the concrete view type, since both view classes have their own
            // clear method.
            if (danmakuView instanceof DanmakuView) {
                ((DanmakuView)danmakuView).h();
            } else if (danmakuView instanceof DanmakuSurfaceView) {
                ((DanmakuSurfaceView)danmakuView).h();
            }

            danmakuView.d(true);
            danmakuView.p();
        }
    }
}
