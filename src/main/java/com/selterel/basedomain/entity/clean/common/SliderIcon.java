package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/** An entry icon on the home tab. */
public class SliderIcon implements Serializable {

    private String title;
    private String icon;
    /**
     * Where a tap on the icon leads; title and icon only describe it, and any of the three may be
     * null.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
