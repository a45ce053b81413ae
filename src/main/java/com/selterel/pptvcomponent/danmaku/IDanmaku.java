/*
 * Defines the contract between DanmakuControl and a danmaku renderer. The outer interface holds
 * the lifecycle and display calls. A Bulider supplies layout values, the cache stuffer and its
 * proxy, and per-item styling, and Danmaku is the mutable item passed between them. DanmakuControl
 * fills a Danmaku with content and sender flags and hands it to createDanmaku for styling. It
 * passes the styled result to addDanmaku, skipping it when createDanmaku returns null.
 */
package com.selterel.pptvcomponent.danmaku;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

public interface IDanmaku {

    /**
     * 添加
     */
    void addDanmaku(Danmaku danmaku);

    /**
     * 清理
     */
    void clean();

    /**
     * 创建danmaku
     */
    Danmaku createDanmaku(Danmaku danmaku);

    /**
     * 隐藏
     */
    void hide();

    /**
     * 初始化，创建view
     *
     * @param bulider 用户自定义的bulider
     */
    View initView(Context context, Bulider bulider);

    /**
     * 暂停
     */
    void pause();

    /**
     * 释放
     */
    void release();

    /**
     * 恢复
     */
    void resume();

    /**
     * 设置字体大小
     */
    void setTextSize(int size);

    /**
     * 显示
     */
    void show();

    /**
     * Customisation hooks passed to initView when the view is built; DanmakuBulider is the default
     * implementation.
     */
    public interface Bulider {
        /**
         * 弹幕间距
         */
        int danmuPadding();

        /**
         * 缓存提供者
         */
        BaseCacheStuffer getSpannedCacheStuffer();


        /**
         * Proxy whose prepareDrawing and releaseResource hooks receive each BaseDanmaku.
         */
        BaseCacheStuffer.Proxy getProxy();

        /**
         * 文本行数，0无限制
         */
        int getMaxLines();

        /**
         * ui初始化
         */
        void initView(IDanmakuView danmakuContext);


        /**
         * 创建danmaku
         */
        Danmaku createDanmaku(Danmaku danmaku);

        /**
         * 弹幕间隙
         */
        int getMargin();
    }

    /**
     * Mutable item filled by DanmakuControl and styled by Bulider.createDanmaku; content holds the
     * raw message and text holds the styled result.
     */
    public class Danmaku {
        /**
         * Public, and also reached through getContent and setContent; both paths use this one
         * field.
         */
        public String content;
        /**
         * White unless changed, e.g. by DanmakuControl for VIP senders.
         */
        private int color = Color.WHITE;
        private SpannableStringBuilder text;
        /**
         * Transparent until a border colour is set, as DanmakuBulider does for the sender's own
         * messages.
         */
        private int borderColor = Color.TRANSPARENT;
        private boolean isSelf;
        /**
         * Stays 0 unless the builder sets it, as DanmakuBulider does for items with a host icon.
         */
        private float textSize;
        /**
         * Free-form attachment; neither DanmakuControl nor DanmakuBulider sets it.
         */
        private Object tag;
        private boolean isHost;
        /**
         * Set by DanmakuControl only when the sender has a non-empty avatar.
         */
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public int getBorderColor() {
            return borderColor;
        }

        public int getColor() {
            return color;
        }

        public String getContent() {
            return content;
        }

        public Object getTag() {
            return tag;
        }

        public SpannableStringBuilder getText() {
            return text;
        }

        public float getTextSize() {
            return textSize;
        }

        public boolean isHost() {
            return isHost;
        }

        public boolean isSelf() {
            return isSelf;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBorderColor(int borderColor) {
            this.borderColor = borderColor;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHost(boolean isHost) {
            this.isHost = isHost;
        }

        public void setSelf(boolean isSelf) {
            this.isSelf = isSelf;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public void setText(SpannableStringBuilder text) {
            this.text = text;
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
        }
    }
}
