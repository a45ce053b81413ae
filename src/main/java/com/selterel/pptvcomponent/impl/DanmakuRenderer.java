package com.selterel.pptvcomponent.impl;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.selterel.pptvcomponent.danmaku.DanmakuBulider;
import com.selterel.pptvcomponent.danmaku.IDanmaku;

import java.util.HashMap;

import master.flame.danmaku.a.f;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.i;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.l;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuRenderer implements IDanmaku {

    private f danmakuView;
    private DanmakuContext danmakuContext = DanmakuContext.a();
    private Context context;
    private Bulider builder;
    private int textSize;
    private master.flame.danmaku.danmaku.model.android.b cacheStuffer;
    private int padding;

    private master.flame.danmaku.danmaku.model.android.b.a_2 proxy = new master.flame.danmaku.danmaku.model.android.b.a_2() {
        @Override
        public void prepareDrawing(d danmaku, boolean b) {
            if (danmaku.b_3 instanceof Spanned) {
            }
        }

        @Override
        public void releaseResource(d danmaku) {

        }
    };

    public static int dpToPx(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value, context.getResources().getDisplayMetrics());
    }

    private master.flame.danmaku.danmaku.b.a_2 createParser() {
        return new master.flame.danmaku.danmaku.b.a_2() {

            @Override
            protected l b() {
                return a();
            }

            protected master.flame.danmaku.danmaku.model.android.d a() {
                return new master.flame.danmaku.danmaku.model.android.d();
            }
        };
    }

    private static int spToPx(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (value * scale + 0.5f);
    }

    @Override
    public void addDanmaku(Danmaku danmaku) {
        if (danmakuView == null) {
            return;
        }

        CharSequence data = danmaku.getText();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        float textSize = danmaku.getTextSize();
        if (textSize == 0) {
            textSize = this.textSize;
        }
        try {
            d danmaku1 = danmakuContext.u.a(1);
            if (danmaku1 != null) {
                danmaku1.d = danmaku.getAvatar();
                danmaku1.e = danmaku.getTag();
                danmaku1.b_3 = data;
                danmaku1.k = textSize;
                danmaku1.m = padding;
                danmaku1.n = 0;
                danmaku1.f = danmaku.getColor();
                danmaku1.x = true;
                danmaku1.d(danmakuView.getCurrentTime() + 1200);
                danmaku1.i = 0;
                danmaku1.l = danmaku.getBorderColor();
                danmakuView.a(danmaku1);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void clean() {
        if (danmakuView != null) {
            if(danmakuView instanceof DanmakuView){
                ((DanmakuView) danmakuView).h();
            }else if(danmakuView instanceof DanmakuSurfaceView){
                ((DanmakuSurfaceView) danmakuView).h();
            }
            danmakuView.d(true);
            danmakuView.p();
        }
    }

    @Override
    public Danmaku createDanmaku(Danmaku danmaku) {
        return builder != null ? builder.createDanmaku(danmaku) : null;
    }

    @Override
    public void hide() {
        if (danmakuView != null) {
            danmakuView.g();
        }
    }

    @Override
    public View initView(Context context, Bulider builder) {
        if (this.context == null) {
            this.context = context;
            danmakuView = new DanmakuView(this.context);
            if (builder == null) {
                builder = new DanmakuBulider(context);
            }
            this.builder = builder;
            this.builder.initView(danmakuView);
            padding = dpToPx(context, builder.danmuPadding());
            master.flame.danmaku.danmaku.model.android.b spannedCacheStuffer = builder.getSpannedCacheStuffer();
            cacheStuffer = spannedCacheStuffer == null ? new i() : spannedCacheStuffer;
            master.flame.danmaku.danmaku.model.android.b.a_2 proxy1 = builder.getProxy();
            if (proxy1 != null) {
                proxy = proxy1;
            }
            int maxLines = builder.getMaxLines();
            dpToPx(context, builder.getMargin());

            HashMap<Integer, Integer> maxLinesPair = null;

            if (maxLines != 0) {
                maxLinesPair = new HashMap<Integer, Integer>();
                maxLinesPair.put(1, maxLines);
            }

            HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
            overlappingEnablePair.put(1, true);
            overlappingEnablePair.put(5, true);
            danmakuContext
                    .a(2, new float[]{})
                    .a(false)
                    .b(0.9f)
                    .b(overlappingEnablePair)
                    .a(cacheStuffer, proxy);

            if (maxLinesPair != null) {
                danmakuContext.a(maxLinesPair);
            }
            master.flame.danmaku.danmaku.b.a_2 parser = createParser();
            danmakuView.c(false);
            danmakuView.b(true);
            danmakuView.setCallback(new master.flame.danmaku.a.c.a_2() {
                @Override
                public void a() {
                    danmakuView.k();
                }

                @Override
                public void b() {

                }

                @Override
                public void a(d danmaku) {

                }

                @Override
                public void a(master.flame.danmaku.danmaku.model.f
                                      danmakuTimer) {

                }
            });
            danmakuView.a(parser, danmakuContext);
        }
        return (View) danmakuView;
    }

    @Override
    public void pause() {
        if (danmakuView != null && danmakuView.i()) {
            danmakuView.l();
        }
    }

    @Override
    public void release() {
        if (danmakuView != null) {
            danmakuView.d(true);
            danmakuView.p();
            danmakuContext.a(null, null);
            danmakuContext.g();
            danmakuView.n();
        }
    }

    @Override
    public void resume() {
        if (danmakuView != null && danmakuView.i() && danmakuView.j()) {
            danmakuView.m();
        }
    }

    /**
     * @param textSize 单位sp
     */
    @Override
    public void setTextSize(int textSize) {
        if (context == null) {
            throw new NullPointerException("must initView");
        }
        this.textSize = spToPx(context, textSize);
    }

    @Override
    public void show() {
        if (danmakuView != null) {
            danmakuView.o();
        }
    }
}
