/*
 * Default styling and layout for the danmaku controller. decorateItem turns an item's plain text
 * into styled text, sets its text size from a 20 dp value and gives unlimited-width items a max
 * width of -1. The other getters return fixed numbers (no line cap, padding 5, stroke 2), a new
 * SpannedCacheStuffer and a drawing callback that does nothing.
 */
package com.selterel.comvideo.view.danmaku;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

/**
 * DefaultDanmakuConfig
 *
 */

public class DefaultDanmakuConfig implements DanmakuController.DanmakuConfig{
    private float paddingPx;
    private Context context;
    public DefaultDanmakuConfig(Context context) {
        this.context = context;
        // 20 dp converted to pixels; for example, density 3.0 gives 60.5, which becomes 60.
        // decorateItem uses this value as the item's text size.
        this.paddingPx = dpToPx(context, 20);
    }

    @Override
    public void onDanmakuReady(IDanmakuView danmakuView) {

    }


    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 20 dp at density
        // 1.33 is 26.6 + 0.5 = 27.1, which becomes 27, where truncation alone would give 26.
        return (int) (dp * density + 0.5f);
    }

    public ImageSpan createImageSpan(DanmakuController.DanmakuItem item) {
        if (item.isBold()) {

        }
        return null;
    }

    public SpannedCacheStuffer createCacheStuffer() {
        return new SpannedCacheStuffer();
    }

    @Override
    public int getMaxLines() {
        // Zero makes the controller skip setMaximumLines and keep the library's default.
        return 0;
    }

    @Override
    public int getPadding() {
        // The controller reads this as dp and converts it to pixels for each danmaku's padding.
        return 5;
    }

    @Override
    public int getStrokeWidth() {
        return 2;
    }

    @Override
    public DanmakuController.DanmakuItem decorateItem(DanmakuController.DanmakuItem item) {
        SpannableStringBuilder styledText = new SpannableStringBuilder();
        ImageSpan imageSpan = createImageSpan(item);
        String plainText = item.getPlainText();
        // Null or empty text yields null, so prepareItem returns nothing for such items.
        if (TextUtils.isEmpty(plainText)) {
            return null;
        }
        if (imageSpan != null) {
            styledText.append(plainText);
            styledText.setSpan(imageSpan, 0, plainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.append(" ").append(plainText).append(" ");
            item.setTextSize(imageSpan.getDrawable().getMinimumHeight() * 0.8f);
        } else {
            styledText.append(plainText);
        }
        if (item.isUnlimitedWidth()) {
            item.setMaxWidth(-1);
        }
        // This assignment runs last, so paddingPx is the text size the item keeps.
        item.setTextSize(paddingPx);
        item.setStyledText(styledText);
        return item;
    }

    @Override
    public BaseCacheStuffer getCacheStuffer() {
        // Each call creates a new stuffer instance.
        return createCacheStuffer();
    }


    @Override
    public BaseCacheStuffer.Proxy getDrawingCallback() {
        return new BaseCacheStuffer.Proxy() {
            @Override
            public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

            }

            @Override
            public void releaseResource(BaseDanmaku danmaku) {

            }
        };
    }
}
