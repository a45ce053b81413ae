package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/** A slide of the home banner. */
public class Banner implements Serializable {

    private String image;
    private String title;
    private String url;
    /**
     * type is text, not a number; compare it with equals, not ==.
     */
    private String type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
