/*
 * Plain data holder for an ad response: top-level settings, a list of material entries with image,
 * text, video, links and size, four monitor strings named click, end, play and start, and one
 * extended string.
 */
package com.mivaro.live2.entity;

import java.util.List;

public class AdDetailEntity {
    public int close;
    public Extended extended;
    /**
     * Each MaterialBean carries width and height as ints beside its string links.
     */
    public List<MaterialBean> material;
    public MonitorBean monitor;
    public int posid;
    public String stat;
    public String style;
    public int time;
    public String tid;

    public static class Extended {
        public String SDKmonitor;
    }

    public static class MaterialBean {
        public String deeplink;
        public int height;
        public String img;
        public String link;
        public String text;
        public String video;
        public int width;
    }

    public static class MonitorBean {
        public String click;
        public String end;
        public String play;
        public String start;
    }
}
