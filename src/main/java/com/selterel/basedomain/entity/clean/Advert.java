package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/** The advert shown when the app opens. */
public class Advert implements Serializable {

    private String image;
    private String url;
    /**
     * duration has no unit given here and is 0 when the answer leaves it out.
     */
    private int duration;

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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
