package com.zalnera.android.data.shortvideo;

/**
 * Plain holder for a name, an image url and a link url.
 */
public class ShortVideoMeta {

    public String name;

    public String imageUrl;

    public String url;

}
