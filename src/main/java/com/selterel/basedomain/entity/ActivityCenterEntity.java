/*
 * Turns one activity-center item bean into display fields by copying its id, title, target and
 * image and building one date-range string from its start and end times. Every field can be
 * changed later through its setter, and statusBg gets a value only through setStatusBg.
 */
package com.selterel.basedomain.entity;

import com.selterel.utils.date.DateFormatter;

public class ActivityCenterEntity {
    /**
     * The pattern used for both ends of the range. It is static but not final, so changing it
     * affects every instance constructed afterward.
     */
    private static String TIME_FORMAT = "yyyy.MM.dd";
    private String id;
    private String imageUrl;
    private int status;
    private String statusBg;
    private String targetUrl;
    private String time;
    private String title;

    /**
     * A null bean leaves every field at its default (null strings, status 0) instead of throwing.
     * The time string is built once here, so later changes to the bean are not reflected.
     */
    public ActivityCenterEntity(ActivityCenterBean.ItemsBean bean) {
        if (bean != null) {
            this.id = bean.getId();
            this.title = bean.getTitle();
            this.targetUrl = bean.getTarget();
            this.imageUrl = bean.getImage();
            this.status = bean.getStatus();
            this.time = mapToTime(bean.getStarttime(), bean.getEndtime());
        }
    }

    // start and end are in seconds
    private String mapToTime(long startTime, long endTime) {
        // The multiplication is done in long arithmetic, so for example 1500000000 seconds becomes
        // 1500000000000 ms without int overflow. The two formatted dates are joined by a hyphen to
        // give a "start-end" string.
        return DateFormatter.format(startTime * 1000, TIME_FORMAT) + "-" + DateFormatter.format(endTime * 1000, TIME_FORMAT);
    }

    public String getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public int getStatus() {
        return this.status;
    }

    public String getStatusBg() {
        return this.statusBg;
    }

    public String getTargetUrl() {
        return this.targetUrl;
    }

    public String getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusBg(String statusBg) {
        this.statusBg = statusBg;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
