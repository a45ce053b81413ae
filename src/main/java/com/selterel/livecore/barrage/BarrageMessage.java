/*
 * Holds one barrage message's tag, lane, priority, type, style, highlight flag and text, set and
 * read through plain accessors with no validation.
 */
package com.selterel.livecore.barrage;

/**
 * 弹幕消息模型，可以通过外界的事件设置
 */
public class BarrageMessage {
    /**
     * Fields are package-private, so classes in this package can read them directly, including
     * text, which has only a setter.
     */
    String tag; // 消息tag
    int lane; // 所属lane
    int priority; // 优先级
    String type; // 弹幕消息类型标识
    String style; // 弹幕文本框样式
    boolean highlighted; // 是否高亮
    CharSequence text;// 弹幕文本

    /**
     * Lane starts at 0, the same as the int default; priority is 0, highlighted is false and the
     * references are null until set.
     */
    public BarrageMessage() {
        this.lane = 0;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public String getTag() {
        return tag;
    }

    public void setLane(int lane) {
        this.lane = lane;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getPriority() {
        return priority;
    }

    public String getStyle() {
        return style;
    }

    public int getLane() {
        return lane;
    }
}
