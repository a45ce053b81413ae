/*
 * Holds a thumbnail's URL and Bitmap with accessors. position and caption can only be set, since
 * they have no getters.
 */
package com.zalnera.android.data.model;

import android.graphics.Bitmap;

public class ThumbnailInfo {
    private int position;
    private String url;
    private String caption;

    private Bitmap icon;

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
