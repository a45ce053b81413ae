/*
 * Defines the contract for a danmaku (scrolling comment) overlay. createView builds the view from
 * a DanmakuConfig, prepareItem lets the config style a DanmakuItem, and addDanmaku puts a prepared
 * item on screen. The remaining methods control playback and visibility until release. DanmakuItem
 * carries one comment's text and display settings, and DanmakuConfig supplies the styling, layout
 * numbers and rendering hooks.
 */
package com.selterel.comvideo.view.danmaku;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

public interface DanmakuController {
    View createView(Context context, DanmakuConfig config);
    void release();
    void addDanmaku(DanmakuItem item);
    DanmakuItem prepareItem(DanmakuItem item);
    void resume();
    void pause();
    void hide();
    void show();
    void clear();

    class DanmakuItem {
        /**
         * plainText is the raw input. styledText is what gets drawn, and decorateItem fills it
         * from plainText.
         */
        public String plainText;
        private float textSize;
        private String userId;
        private Object extra;
        private SpannableStringBuilder styledText;
        private boolean bold;
        // When set, the item gets no width limit
        private boolean unlimitedWidth;
        /**
         * Zero by default. The default config sets -1 for unlimited-width items, and the
         * controller copies this value into the danmaku paint width.
         */
        private int maxWidth = 0;
        private int borderColor = Color.WHITE;

        public SpannableStringBuilder getStyledText() {
            return styledText;
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
        }

        public void setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
        }

        public void setStyledText(SpannableStringBuilder styledText) {
            this.styledText = styledText;
        }

        public void setPlainText(String plainText) {
            this.plainText = plainText;
        }

        public float getTextSize() {
            return textSize;
        }

        public String getUserId() {
            return userId;
        }

        public Object getExtra() {
            return extra;
        }

        public String getPlainText() {
            return plainText;
        }

        public boolean isBold() {
            return bold;
        }

        public boolean isUnlimitedWidth() {
            return unlimitedWidth;
        }

        public int getMaxWidth() {
            return maxWidth;
        }

        public int getBorderColor() {
            return borderColor;
        }
    }

    interface DanmakuConfig {
        /**
         * Returns the styled item to display, or null when the item should be dropped; the default
         * config returns null for empty text.
         */
        DanmakuItem decorateItem(DanmakuItem item);
        int getStrokeWidth();
        /**
         * Zero makes the default controller skip its rolling-line cap.
         */
        int getMaxLines();
        int getPadding();
        BaseCacheStuffer getCacheStuffer();
        BaseCacheStuffer.Proxy getDrawingCallback();
        void onDanmakuReady(IDanmakuView danmakuView);
    }
}
