package com.jalsavan.analytics.objects;

/**
 * 一次动作上报：页面、appkey(ua)、时间、应用版本
 */
public class PostObjAction {
    private String activity;
    private String ua;
    private String ts;
    private String appVersion;

    public PostObjAction() {
    }

    /**
     * Copies all four fields, so later setter calls on the copy leave the source unchanged.
     */
    public PostObjAction(PostObjAction other) {
        this.activity = other.activity;
        this.ua = other.ua;
        this.ts = other.ts;
        this.appVersion = other.appVersion;
    }

    public void setActivity(String activity) { this.activity = activity; }

    public void setUa(String ua) { this.ua = ua; }

    public void setTs(String ts) { this.ts = ts; }

    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
}
