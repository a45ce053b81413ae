package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/** One gift that came out of a gift box. */
public class BoxItem implements Serializable {

    private String name;
    private String title;
    private String giftUrl;
    /**
     * How many of this gift came out; 0 when the answer leaves it out.
     */
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
