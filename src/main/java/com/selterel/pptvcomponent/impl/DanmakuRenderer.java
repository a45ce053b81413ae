/*
 * Implements IDanmaku on top of the danmaku library. initView builds one DanmakuView and
 * configures its DanmakuContext from a Bulider, using a DanmakuBulider when none is given, and
 * playback starts when the view reports it is prepared. addDanmaku turns each app Danmaku into a
 * library item timed just ahead of the view clock. The other methods pass show, hide, pause,
 * resume, clean and release on to the view. setTextSize must follow initView, because converting
 * sp to pixels needs the stored context.
 */
package com.selterel.pptvcomponent.impl;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.selterel.pptvcomponent.danmaku.DanmakuBulider;
import com.selterel.pptvcomponent.danmaku.IDanmaku;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuRenderer implements IDanmaku {

    /**
     * Null until initView, so each method that uses the view checks for null first.
     */
    private IDanmakuView danmakuView;
    private DanmakuContext danmakuContext = DanmakuContext.create();
    private Context context;
    private Bulider builder;
    /**
     * Fallback text size in pixels, set by setTextSize and used when a danmaku's own size is 0.
     */
    private int textSize;
    private BaseCacheStuffer cacheStuffer;
    /**
     * Item padding in pixels, converted from the builder's dp value in initView.
     */
    private int padding;

    /**
     * Default proxy that does nothing; initView replaces it when the builder supplies one.
     */
    private BaseCacheStuffer.Proxy proxy = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean b) {
            if (danmaku.text instanceof Spanned) {
            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {

        }
    };

    /**
     * Converts dp to pixels with the display metrics; the int cast truncates any fraction.
     */
    public static int dpToPx(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value, context.getResources().getDisplayMetrics());
    }

    /**
     * The parser yields an empty list, so every item on screen comes later through addDanmaku.
     */
    private BaseDanmakuParser createParser() {
        return new BaseDanmakuParser() {

            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }
        };
    }

    private static int spToPx(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 rounds to the nearest pixel: 15 sp at scale 1.5 is 22.5, plus 0.5 is 23.
        return (int) (value * scale + 0.5f);
    }

    @Override
    public void addDanmaku(Danmaku danmaku) {
        // Items are dropped before initView and when their text is empty.
        if (danmakuView == null) {
            return;
        }

        CharSequence data = danmaku.getText();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        float textSize = danmaku.getTextSize();
        // A size of 0 falls back to the setTextSize value, which is itself 0 if setTextSize was
        // never called.
        if (textSize == 0) {
            textSize = this.textSize;
        }
        try {
            BaseDanmaku danmaku1 = danmakuContext.mDanmakuFactory.createDanmaku(1);
            if (danmaku1 != null) {
                danmaku1.obj = danmaku.getAvatar();
                danmaku1.tag = danmaku.getTag();
                danmaku1.text = data;
                danmaku1.textSize = textSize;
                danmaku1.padding = padding;
                danmaku1.n = 0;
                danmaku1.textColor = danmaku.getColor();
                danmaku1.isLive = true;
                // Scheduled 1200 ms after the view's current time, so it appears shortly after it
                // is added.
                danmaku1.setTime(danmakuView.getCurrentTime() + 1200);
                danmaku1.i = 0;
                danmaku1.borderColor = danmaku.getBorderColor();
                danmakuView.addDanmaku(danmaku1);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void clean() {
        if (danmakuView != null) {
            // On-screen items are cleared for both view kinds; then queued items are removed and
            // the view is cleared.
            if(danmakuView instanceof DanmakuView){
                ((DanmakuView) danmakuView).clearDanmakusOnScreen();
            }else if(danmakuView instanceof DanmakuSurfaceView){
                ((DanmakuSurfaceView) danmakuView).clearDanmakusOnScreen();
            }
            danmakuView.removeAllDanmakus(true);
            danmakuView.clear();
        }
    }

    @Override
    public Danmaku createDanmaku(Danmaku danmaku) {
        // Returns null before initView, because the builder is only set there.
        return builder != null ? builder.createDanmaku(danmaku) : null;
    }

    @Override
    public void hide() {
        if (danmakuView != null) {
            danmakuView.hide();
        }
    }

    @Override
    public View initView(Context context, Bulider builder) {
        // Only the first call builds the view; later calls ignore their arguments and return the
        // same view.
        if (this.context == null) {
            this.context = context;
            danmakuView = new DanmakuView(this.context);
            if (builder == null) {
                builder = new DanmakuBulider(context);
            }
            this.builder = builder;
            this.builder.initView(danmakuView);
            padding = dpToPx(context, builder.danmuPadding());
            BaseCacheStuffer spannedCacheStuffer = builder.getSpannedCacheStuffer();
            // Falls back to plain text drawing when the builder gives no spanned stuffer.
            cacheStuffer = spannedCacheStuffer == null ? new SimpleTextCacheStuffer() : spannedCacheStuffer;
            BaseCacheStuffer.Proxy proxy1 = builder.getProxy();
            if (proxy1 != null) {
                proxy = proxy1;
            }
            int maxLines = builder.getMaxLines();
            dpToPx(context, builder.getMargin());

            HashMap<Integer, Integer> maxLinesPair = null;

            // A max line count of 0 means no limit; any other value applies to key 1, the same
            // type addDanmaku creates.
            if (maxLines != 0) {
                maxLinesPair = new HashMap<Integer, Integer>();
                maxLinesPair.put(1, maxLines);
            }

            // Overlap prevention is turned on for type keys 1 and 5.
            HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
            overlappingEnablePair.put(1, true);
            overlappingEnablePair.put(5, true);
            // Duplicate merging is off and the scroll speed factor is 0.9.
            danmakuContext
                    .setDanmakuStyle(2, new float[]{})
                    .setDuplicateMergingEnabled(false)
                    .setScrollSpeedFactor(0.9f)
                    .preventOverlapping(overlappingEnablePair)
                    .setCacheStuffer(cacheStuffer, proxy);

            if (maxLinesPair != null) {
                danmakuContext.setMaximumLines(maxLinesPair);
            }
            BaseDanmakuParser parser = createParser();
            danmakuView.showFPS(false);
            danmakuView.enableDanmakuDrawingCache(true);
            // Playback begins only in prepared, which comes after the prepare call below; this is
            // why pause and resume check isPrepared.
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
                public void updateTimer(DanmakuTimer danmakuTimer) {

                }
            });
            danmakuView.prepare(parser, danmakuContext);
        }
        return (View) danmakuView;
    }

    @Override
    public void pause() {
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    @Override
    public void release() {
        if (danmakuView != null) {
            danmakuView.removeAllDanmakus(true);
            danmakuView.clear();
            // The cache stuffer and config callbacks are detached before the view is released. The
            // context field stays set, so a later initView call will not rebuild the view.
            danmakuContext.setCacheStuffer(null, null);
            danmakuContext.unregisterAllConfigChangedCallbacks();
            danmakuView.release();
        }
    }

    @Override
    public void resume() {
        // Only a prepared view that is currently paused is resumed.
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    /**
     * @param textSize 单位sp
     */
    @Override
    public void setTextSize(int textSize) {
        // Thrown because converting sp needs the context that initView stores.
        if (context == null) {
            throw new NullPointerException("must initView");
        }
        this.textSize = spToPx(context, textSize);
    }

    @Override
    public void show() {
        if (danmakuView != null) {
            danmakuView.show();
        }
    }
}
