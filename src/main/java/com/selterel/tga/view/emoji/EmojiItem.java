/*
 * Plain mutable holder of one emoji's drawable resource id, which EmojiAdapter shows in each cell,
 * plus a name and a url.
 */
package com.selterel.tga.view.emoji;

public class EmojiItem {
    private int resId;
    private String name;
    private String url;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
