/*
 * Plain data holder for one page of a video feed. It carries page metadata, a list of VideoItem
 * entries and the Label records attached to each video. Every field except finished is public and
 * set directly by whoever fills the page, and nothing here parses or checks the values.
 */
package com.zalnera.android.data.shortvideo.model;

import java.util.List;

public class FeedPage {

    public static class Label {
        public int id;
        public String name;
        public String icon;
        public long count;
    }

    public static class VideoItem implements FeedItem {

        public long id;
        public String tag;
        public int type;
        public String title;
        public String author;
        public String authorIcon;
        public String description;
        public String source;
        public String cover;
        public String playUrl;
        public String shareUrl;
        public int duration;
        public int resolution;
        public long updateTime;
        /**
         * Not initialised here, so it stays null until a filler assigns a list.
         */
        public List<Label> labels;
        public int status;
        public int commentCount;
        public long publishTime;
        public String releaseTime;
        public String category;
    }

    public int kind;
    public String title;

    public String cover;
    /**
     * Starts as null, so readers must check it before iterating.
     */
    public List<VideoItem> videos;
    public int total;

    /**
     * Set only through the constructor and has no setter, so it is fixed when the page is created,
     * and the no-argument constructor leaves it false.
     */
    private boolean finished;

    public FeedPage() { }

    public FeedPage(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }
}
