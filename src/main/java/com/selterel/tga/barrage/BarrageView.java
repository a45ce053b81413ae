/*
 * Danmaku view that plays live barrages. initDanmaku reads the stored transparency, font size and
 * location, builds a DanmakuContext, and prepares a parser from a placeholder barrage; the
 * prepared callback then starts playback. Incoming barrages become type-1 danmaku items, timed at
 * the current playback position and added to the view, either through showBarrage (with a sender
 * icon or border) or through pushBarrage. initDanmaku must run before showBarrage or drawBarrage,
 * which read danmakuContext. restartDanmaku repeats the whole setup after a release.
 */
package com.selterel.tga.barrage;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedomain.entity.BaseMessage;
import com.selterel.tga.R;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;

import java.util.HashMap;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class BarrageView extends DanmakuView implements BarrageControl {

    public enum UserState {
        My, System, Master
    }

    private DanmakuContext danmakuContext;
    private BaseDanmakuParser danmakuParser;
    private SpannedCacheStuffer displayer;
    private Context appContext;
    /**
     * Pixel text size for plain items: sp2px(17) times the stored scale, set only by setTextSize.
     */
    private float scaledTextSize;
    /**
     * Whether a switch to landscape may restart playback; set by setEable.
     */
    private boolean enabled = true;

    private BaseCacheStuffer.Proxy drawCallback = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        // When the library releases an item, spanned text, such as the icon text built in
        // showBarrage, is replaced with an empty string.
        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
            if (danmaku.text instanceof SpannableStringBuilder) {
                danmaku.text = "";
            }
        }
    };


    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        appContext = context;
    }


    @Override
    public void initDanmaku() {
        // Overlap prevention is turned on for danmaku types 1 and 5; items created below with
        // createDanmaku(1) fall under the first.
        HashMap<Integer, Boolean> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, true);
        maxLinesPair.put(5, true);

        // -1 marks a missing preference: transparency then becomes 1.0 and the size scale becomes
        // 1, so text is sp2px(17) pixels.
        float transparency = PrefsStore.getFloat(getContext(), "barrage_transparency", -1);
        transparency = transparency == -1 ? 1.0f : transparency;

        float textsize = PrefsStore.getFloat(getContext(), "barrage_font_size", -1);
        textsize = textsize != -1 ? textsize : 1;
        // The context must exist before setTextSize is called, because setTextSize does nothing
        // while the context is null.
        danmakuContext = DanmakuContext.create();
        setTextSize(textsize);
        displayer = new SpannedCacheStuffer();
        danmakuContext.setDanmakuStyle(2, new float[]{3f})
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(0.9f)
                .setDanmakuTransparency(transparency)
                .preventOverlapping(maxLinesPair)
                .setCacheStuffer(displayer, drawCallback);
        showFPS(false);
        enableDanmakuDrawingCache(true);
        // Placeholder message. Its empty color becomes 0xFFFFFF through Barrage.toColor, and it
        // only serves to build a parser and start preparation, since BarrageParser yields no items
        // from it.
        BaseMessage message = new BaseMessage();
        message.setColor("");
        message.setType("");
        message.setContent("hahha");
        addBarrage(new Barrage(message));
        // Only the value barrage_location_bottom aligns items to the bottom; a missing key or any
        // other value keeps full-screen placement.
        String bottomLocation = PrefsStore.getString(appContext, "barrage_location", "barrage_location_full");
        if ("barrage_location_bottom".equals(bottomLocation)) {
            setBottom(true);
        } else {
            setBottom(false);
        }
    }

    /**
     * Replaces the parser on each call and installs a callback whose prepared() starts playback,
     * so prepare leads to start without any further call from outside.
     */
    public void addBarrage(Barrage barrage) {
        danmakuParser = createParser(barrage);
        setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void drawingFinished() {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void prepared() {
                Logger2.log("--------prepare");
                BarrageView.this.start();
            }
        });
        prepare(danmakuParser, danmakuContext);
    }

    /**
     * state must be non-null, since switching on a null enum throws NullPointerException. Null or
     * empty content adds nothing.
     */
    @Override
    public void showBarrage(UserState state, Barrage barrage) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        String content = barrage.getContent();
        if (danmaku != null && content != null && content.length() != 0) {
            SpannableStringBuilder span = new SpannableStringBuilder(content);
            // 传入SpannableString
            int res = 0;
            // Master and System get an icon; My keeps plain text with a white border.
            switch (state) {
                case Master:
                    res = R.drawable.danmaku_room;
                    break;
                case System:
                    res = R.drawable.danmaku_system_msg;
                    break;
                case My:
                    danmaku.borderColor = Color.WHITE;
                    break;
                default:
            }
            // The image span replaces the original characters, so the text appended after it is
            // what reads beside the icon. Text size follows the icon: a 40-pixel minimum height
            // gives 32.
            if (res != 0) {
                ImageSpan imageSpan = new ImageSpan(appContext, res);
                span.setSpan(imageSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.append(NumberUtil.concat(content, " "));
                danmaku.text = span;
                danmaku.textSize = imageSpan.getDrawable().getMinimumHeight() * 0.8f;
            } else {
                danmaku.text = content;
                danmaku.textSize = scaledTextSize;
            }
            danmaku.textColor = barrage.getColor();
            danmaku.padding = 5;
            danmaku.isLive = true;
            danmaku.i = Color.BLACK;
            // Timed at the current playback position so the item appears at once.
            danmaku.setTime(getCurrentTime());
            addDanmaku(danmaku);
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        Logger2.log("barrageView----------------------onOrientation" + isLandscape);
        // Landscape restarts only while enabled; portrait always hides, releases and pauses.
        if (isLandscape) {
            if (enabled) {
                restartDanmaku();
                show();
            }
        } else {
            hide();
            releaseDanmaku();
            hideDanmaku();
        }
    }


    @Override
    public void onPause() {
        // Pausing is skipped before preparation, but the view is hidden either way.
        if (isPrepared()) {
            super.pause();
        }
        Logger2.log("barrageView----------------------onPause");
        hide();
    }

    @Override
    public void pushBarrage(Barrage barrage) {
        // Returns silently before initDanmaku has built a parser, or after stopDanmaku has cleared
        // it.
        if (barrage == null || barrage.getContent() == null || danmakuParser == null || danmakuParser.getDanmakus() == null) {
            return;
        }
        // Overwrites any earlier size, so pushed items always follow the current font preference.
        barrage.setTextSize(scaledTextSize);
        barrage.setColor(barrage.getColor());
        drawBarrage(barrage);
    }

    @Override
    public void onResume() {
        // Even when resume applies, restartDanmaku then releases the view and rebuilds it fully.
        if (isPrepared() && isPaused()) {
            super.resume();
        }
        Logger2.log("barrageView----------------------onResume");
        restartDanmaku();
    }

    public void drawBarrage(Barrage barrage) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku != null) {
            Logger2.log("-----damaku is" + danmaku + "   barrage is " + barrage);
            danmaku.text = barrage.getContent();
            danmaku.padding = 5;
            danmaku.n = 0;
            danmaku.textSize = barrage.getTextSize();
            danmaku.isLive = true;
            // getTime() acts as an offset from now. pushBarrage leaves it at 0, so those items
            // appear at once; a value of 2000 would give the current time plus 2000.
            danmaku.setTime(getCurrentTime() + barrage.getTime());

            danmaku.textColor = barrage.getColor();
            danmaku.i = Color.BLACK;
            addDanmaku(danmaku);
        }
    }

    /**
     * The barrage is wrapped in a BarrageHolder and handed to the sink resolved for pluginKey; the
     * parser then loads that sink's data source.
     */
    public BaseDanmakuParser createParser(Barrage barrage) {
        BarrageHolder<Barrage> plugHolder = new BarrageHolder<>(barrage);
        BarrageSink holderSink = BarrageStyles.resolveStyle(BarrageStyles.pluginKey);
        holderSink.accept(plugHolder);
        BaseDanmakuParser parser = new BarrageParser(this);
        parser.load(holderSink.getDataSource());
        return parser;
    }

    /**
     * Every restart, including the calls on resume and enable, releases the view and rebuilds the
     * context and parser through initDanmaku.
     */
    @Override
    public void restartDanmaku() {
        release();
        initDanmaku();
    }

    public void clearDanmaku() {

    }


    @Override
    public void stopDanmaku() {
        Logger2.log("barrageView----------------------onStop");
        removeAllDanmakus(true);
        clearDanmaku();
        clearDanmakusOnScreen();
        clear();
        // With the parser gone, pushBarrage ignores further barrages until a restart builds a new
        // one.
        if (danmakuParser != null) {
            danmakuParser.release();
            danmakuParser = null;
        }
        // The callback is detached before the context is released; the view must go through restartDanmaku()
        // again before reuse.
        danmakuContext.setCacheStuffer(null, null);
        displayer = null;
        drawCallback = null;
        danmakuContext.unregisterAllConfigChangedCallbacks();
    }

    @Override
    public void releaseDanmaku() {
        release();
    }

    @Override
    public void hideDanmaku() {
        hide();
        pause();
    }

    @Override
    public void setBottom(boolean isBottom) {
        if (danmakuContext != null) {
            danmakuContext.alignBottom(isBottom);
        }
    }

    /**
     * Stores the flag first so that later landscape changes respect it. true restarts and shows
     * the view; false hides, releases and pauses it, as in portrait.
     */
    public void setEable(boolean eable) {
        enabled = eable;
        if (eable) {
            restartDanmaku();
            show();
        } else {
            hide();
            releaseDanmaku();
            hideDanmaku();
        }
    }

    /**
     * Example: size 1.5 gives sp2px(17) × 1.5 pixels. Called before initDanmaku it has no effect,
     * and items already added keep their old size. The display metrics are only logged.
     */
    public void setTextSize(float size) {
        if (danmakuContext != null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            scaledTextSize = ScreenUtil2.getInstance().sp2px(17) * size;
            Logger2.debug("dpi=" + displayMetrics.densityDpi + "|density=" + displayMetrics.density + "|scaledDensity=" + displayMetrics.scaledDensity + "|size=" + scaledTextSize);
        }

    }

    /**
     * Changes only the live context; restartDanmaku reloads the stored preference instead.
     */
    @Override
    public void setTransparency(float transparency) {
        if (danmakuContext != null)
            danmakuContext.setDanmakuTransparency(transparency);
    }
}
