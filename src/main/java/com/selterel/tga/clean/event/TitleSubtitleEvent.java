/*
 * Event carrying a type code, a title and a subtitle, each fixed at construction and never changed
 * afterwards.
 */
package com.selterel.tga.clean.event;

public class TitleSubtitleEvent {
    private String title;
    private String subtitle;
    private int type;

    public TitleSubtitleEvent(int type, String title, String subtitle) {
        this.subtitle = subtitle;
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

}
