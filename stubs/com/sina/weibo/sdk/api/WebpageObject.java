// Stand-in for the Sina Weibo SDK, which no registry serves: only the members this program calls.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    public Bitmap thumb;

    public void setThumbImage(Bitmap thumb) {
        this.thumb = thumb;
    }
}
