/*
 * Plain data holder for one summary item: image, text, link, label, timestamp, count and a
 * selected flag.
 */
package com.zalnera.android.data.shortvideo;

public class ShortVideoSummary {

    public String imageUrl;
    public String name;
    public String description;

    public String url;
    public String label;

    public long timestamp;

    public int count;

    public boolean selected;
}
