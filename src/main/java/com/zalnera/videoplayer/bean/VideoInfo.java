package com.zalnera.videoplayer.bean;

/**
 * The program a play item belongs to.
 */
public class VideoInfo {

    /**
     * Null until setTitle is called.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
