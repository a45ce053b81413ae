package com.selterel.tga.barrage;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedomain.entity.Message;
import com.selterel.tga.R;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;

import java.util.HashMap;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.i;
import master.flame.danmaku.ui.widget.DanmakuView;

public class BarrageView extends DanmakuView implements BarrageControl {

    /**
     * Declaration order matters because Barrage parcels this enum by ordinal.
     */
    public enum UserState {
        My, System, Master
    }

    private DanmakuContext danmakuContext;
    private master.flame.danmaku.danmaku.b.a_2 danmakuParser;
    private i displayer;
    private Context appContext;
    private float scaledTextSize;
    private boolean enabled = true;

    private master.flame.danmaku.danmaku.model.android.b.a_2 drawCallback = new master.flame.danmaku.danmaku.model.android.b.a_2() {

        @Override
        public void prepareDrawing(master.flame.danmaku.danmaku.model.d danmaku, boolean fromWorkerThread) {

        }

        // Clears span text when a danmaku is released so the styled content is not kept alive.
        @Override
        public void releaseResource(master.flame.danmaku.danmaku.model.d danmaku) {
            if (danmaku.b_3 instanceof Spanned) {
                danmaku.b_3 = "";
            }
            if (danmaku.b_3 instanceof SpannableStringBuilder) {
                danmaku.b_3 = "";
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


    /**
     * Reads saved transparency and size, -1 meaning unset and falling back to 1, then configures
     * the context and loads an initial parser.
     */
    @Override
    public void initDanmaku() {
        HashMap<Integer, Boolean> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, true);
        maxLinesPair.put(5, true);

        float transparency = PrefsStore.getFloat(getContext(), "barrage_transparency", -1);
        transparency = transparency == -1 ? 1.0f : transparency;

        float textsize = PrefsStore.getFloat(getContext(), "barrage_font_size", -1);
        textsize = textsize != -1 ? textsize : 1;
        // Called before danmakuContext is assigned, so on the first call setTextSize does nothing
        // and scaledTextSize stays 0.
        setTextSize(textsize);
        danmakuContext = DanmakuContext.a();
        displayer = new i();
        danmakuContext.a(2, new float[]{3f})
                .a(false)
                .b(0.9f)
                .a(transparency)
                .b(maxLinesPair)
                .a(displayer, drawCallback);
        c(false);
        b(true);
        Message message = new Message();
        message.setColor("");
        message.setType("");
        message.setContent("hahha");
        addBarrage(new Barrage(message));
        String bottomLocation = PrefsStore.getString(appContext, "barrage_location", "barrage_location_full");
        if ("barrage_location_bottom".equals(bottomLocation)) {
            setBottom(true);
        } else {
            setBottom(false);
        }
    }

    public void addBarrage(Barrage barrage) {
        danmakuParser = createParser(barrage);
        setCallback(new master.flame.danmaku.a.c.a_2() {
            @Override
            public void a(master.flame.danmaku.danmaku.model.f timer) {

            }

            @Override
            public void b() {
            }

            @Override
            public void a(master.flame.danmaku.danmaku.model.d danmaku) {

            }

            // Starts playback once the parser has prepared.
            @Override
            public void a() {
                Logger2.log("--------prepare");
                BarrageView.this.k();
            }
        });
        a(danmakuParser, danmakuContext);
    }

    @Override
    public void showBarrage(UserState state, Barrage barrage) {
        // The danmaku is null if the factory cannot create one; then nothing is shown.
        master.flame.danmaku.danmaku.model.d danmaku = danmakuContext.u.a(1);
        String content = barrage.getContent();
        if (danmaku != null && content != null && content.length() != 0) {
            SpannableStringBuilder span = new SpannableStringBuilder(content);
            // 传入SpannableString
            int res = 0;
            switch (state) {
                case Master:
                    res = R.drawable.danmaku_room;
                    break;
                case System:
                    res = R.drawable.danmaku_system_msg;
                    break;
                case My:
                    danmaku.l = Color.WHITE;
                    break;
                default:
            }
            if (res != 0) {
                ImageSpan imageSpan = new ImageSpan(appContext, res);
                // The image span covers the original text and the text is then appended again, so
                // the icon stands in for the first copy and the readable text follows it.
                span.setSpan(imageSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.append(NumberUtil.concat(content, " "));
                danmaku.b_3 = span;
                // The height is 80% of the icon's minimum height so the line matches the icon.
                danmaku.k = imageSpan.getDrawable().getMinimumHeight() * 0.8f;
            } else {
                danmaku.b_3 = content;
                danmaku.k = scaledTextSize;
            }
            danmaku.f = barrage.getColor();
            danmaku.m = 5;
            danmaku.x = true;
            danmaku.i = Color.BLACK;
            danmaku.d(getCurrentTime());
            a(danmaku);
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        Logger2.log("barrageView----------------------onOrientation" + isLandscape);
        // Landscape restarts the view only when enabled; portrait always hides and stops it.
        if (isLandscape) {
            if (enabled) {
                d();
                o();
            }
        } else {
            t();
            g();
            h();
        }
    }


    @Override
    public void onPause() {
        if (i()) {
            super.l();
        }
        Logger2.log("barrageView----------------------onPause");
        t();
    }

    @Override
    public void pushBarrage(Barrage barrage) {
        if (barrage == null || barrage.getContent() == null || danmakuParser == null || danmakuParser.c() == null) {
            return;
        }
        // Overrides any preset size with the size scaled from preferences.
        barrage.setTextSize(scaledTextSize);
        barrage.setColor(barrage.getColor());
        drawBarrage(barrage);
    }

    @Override
    public void onResume() {
        if (i() && j()) {
            super.m();
        }
        Logger2.log("barrageView----------------------onResume");
        d();
    }

    public void drawBarrage(Barrage barrage) {
        master.flame.danmaku.danmaku.model.d danmaku = danmakuContext.u.a(1);
        if (danmaku != null) {
            Logger2.log("-----damaku is" + danmaku + "   barrage is " + barrage);
            danmaku.b_3 = barrage.getContent();
            danmaku.m = 5;
            danmaku.n = 0;
            danmaku.k = barrage.getTextSize();
            danmaku.x = true;
            // The barrage's time is an offset added to the current playback time.
            danmaku.d(getCurrentTime() + barrage.getTime());

            danmaku.f = barrage.getColor();
            danmaku.i = Color.BLACK;
            a(danmaku);
        }
    }

    public master.flame.danmaku.danmaku.b.a_2 createParser(Barrage barrage) {
        BarrageHolder<Barrage> plugHolder = new BarrageHolder<>(barrage);
        BarrageSink holderSink = BarrageStyles.resolveStyle(BarrageStyles.pluginKey);
        holderSink.accept(plugHolder);
        master.flame.danmaku.danmaku.b.a_2 parser = new BarrageParser(this);
        parser.a(holderSink.a());
        return parser;
    }

    /**
     * Every d(), including the calls on resume and enable, also rebuilds the context and parser
     * through initDanmaku.
     */
    @Override
    public void d() {
        super.d();
        initDanmaku();
    }

    public void clearDanmaku() {

    }


    @Override
    public void stopDanmaku() {
        Logger2.log("barrageView----------------------onStop");
        d(true);
        clearDanmaku();
        p();
        n();
        if (danmakuParser != null) {
            danmakuParser.f();
            danmakuParser = null;
        }
        // The callback is detached before the context is released; the view must go through d()
        // again before reuse.
        danmakuContext.a(null, null);
        displayer = null;
        drawCallback = null;
        danmakuContext.g();
    }

    @Override
    public void g() {
        super.g();
    }

    @Override
    public void setBottom(boolean isBottom) {
        if (danmakuContext != null) {
            danmakuContext.b(isBottom);
        }
    }

    public void setEable(boolean eable) {
        enabled = eable;
        if (eable) {
            d();
            o();
        } else {
            t();
            g();
            h();
        }
    }

    /**
     * Base size is 17 converted to pixels, multiplied by the factor; e.g. a factor of 1.5 gives
     * 25.5 units.
     */
    public void setTextSize(float size) {
        if (danmakuContext != null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            scaledTextSize = ScreenUtil2.getInstance().sp2px(17) * size;
            Logger2.debug("dpi=" + displayMetrics.densityDpi + "|density=" + displayMetrics.density + "|scaledDensity=" + displayMetrics.scaledDensity + "|size=" + scaledTextSize);
        }

    }

    @Override
    public void setTransparency(float transparency) {
        if (danmakuContext != null)
            danmakuContext.a(transparency);
    }
}
