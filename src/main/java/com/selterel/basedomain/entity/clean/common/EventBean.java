package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/** An event badge shown on a stream cover. */
public class EventBean implements Serializable {

    private String image;
    /**
     * Where the badge leads; image and url are set apart and either may be null.
     */
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
