package com.zalnera.android.data.shortvideo;

/**
 * Plain holder for an id, a name, a rank, an image url and a link url.
 */
public class ShortVideoMeta {

    public String id;

    public String rank;

    public String name;

    public String imageUrl;

    public String url;

}
