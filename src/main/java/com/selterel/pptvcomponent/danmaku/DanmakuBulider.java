/*
 * Supplies the fixed layout settings and per-item styling that a danmaku renderer asks for through
 * IDanmaku.Bulider. Most of the work is in createDanmaku, which turns a Danmaku's plain content
 * into styled text. It puts an icon before host messages and gives the sender's own messages a
 * white border.
 */
package com.selterel.pptvcomponent.danmaku;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.selterel.tga.R;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

public class DanmakuBulider implements IDanmaku.Bulider {

    /**
     * Used only to load the host icon drawable in createImageSpan.
     */
    private Context context;

    public DanmakuBulider(Context context){
        this.context = context;
    }

    @Override
    public int danmuPadding() {
        return 5;
    }

    @Override
    public SpannedCacheStuffer getSpannedCacheStuffer() {
        return new SpannedCacheStuffer();
    }

    @Override
    public BaseCacheStuffer.Proxy getProxy() {
        // Both callbacks are empty, so the cache stuffer gets no extra preparation or release work
        // per item.
        return new BaseCacheStuffer.Proxy() {
            @Override
            public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

            }

            @Override
            public void releaseResource(BaseDanmaku danmaku) {

            }
        };
    }

    @Override
    public int getMaxLines() {
        return 0;
    }

    @Override
    public void initView(IDanmakuView danmakuContext) {

    }

    /**
     * Returns null for null or empty content, so the caller drops the item; otherwise it fills the
     * text of the same object it was given and returns it.
     */
    @Override
    public IDanmaku.Danmaku createDanmaku(IDanmaku.Danmaku danmaku) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        ImageSpan imageSpan = createImageSpan(danmaku);
        String content = danmaku.getContent();
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        else {
            if (imageSpan != null) {
                spannable.append(content);
                // The image span covers the first copy of the content, so that copy is drawn as
                // the icon; the next append then shows the text itself between spaces, e.g. "hi"
                // becomes [icon]" hi ".
                spannable.setSpan(imageSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.append(" ").append(content).append(" ");
                // Text size is 80% of the icon's minimum height, e.g. a 50px-high drawable gives
                // 40; items without an icon keep whatever size they already had.
                danmaku.setTextSize(imageSpan.getDrawable().getMinimumHeight() * (1 - 0.2f));
            }
            else {
                spannable.append(content);

            }
            if (danmaku.isSelf()) {
                danmaku.setBorderColor(Color.WHITE);
            }
            danmaku.setText(spannable);
            return danmaku;
        }
    }

    public ImageSpan createImageSpan(IDanmaku.Danmaku danmaku) {
        // Only host messages get an icon; null tells createDanmaku to use the bare content.
        return danmaku.isHost() ? new ImageSpan(context, R.drawable.danmaku_room) : null;
    }

    @Override
    public int getMargin() {
        return 2;
    }
}
