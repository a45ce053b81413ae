/*
 * A mutable holder of text, an image URL, a width and a height, which ChatListAdapter2.setStyle
 * passes to the formatter's applyRoomInfo. The setters store values as given with no checks, and
 * width and height stay zero until set.
 */
package com.selterel.tga.clean.commonlive.chatlist;

/**
 * des:聊天消息样式
 */
public class ChatMsgStyle {

    private String text;
    private String url;
    private int width;
    private int height;

    public String getText() {
        return text;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
