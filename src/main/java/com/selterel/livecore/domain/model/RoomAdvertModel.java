/*
 * Copies an advert entity into a mutable model for a room advert: icon, target link, title, a
 * visibility flag, a start and end time window, and countdown settings. String fields start empty
 * and flags false, so an advert built from a null entity is hidden and has empty text. After
 * construction the values are read and changed only through plain getters and setters.
 */
package com.selterel.livecore.domain.model;

import com.selterel.livecore.domain.entity.RoomAdvertEntity;

public class RoomAdvertModel {

    private int id;
    private String advertIcon = "";     //广告icon
    private String targetUrl = "";      //跳转url
    private String title = "";          //广告标题
    private boolean isShow = false;      //显示与否
    private long startTime ;   //活动开始时间
    private long endTime ;     //活动结束时间
    private long countDownTime;
    private boolean isShowCountTime;

    /**
     * With a null entity every field keeps its initial value: empty strings, false flags and zero
     * id and times. With an entity present, each string is replaced by whatever the entity
     * returns, so the empty defaults no longer apply.
     */
    public RoomAdvertModel(RoomAdvertEntity entity){
        if(entity != null){
            this.id = entity.getId();
            this.advertIcon = entity.getAdvertIcon();
            this.targetUrl = entity.getTargetUrl();
            this.title = entity.getTitle();
            this.isShow = entity.isShow();
            this.startTime = entity.getStartTime();
            this.endTime = entity.getEndTime();
            // The entity's countdown value and its show-countdown flag are stored under the
            // countDownTime and isShowCountTime names.
            this.countDownTime = entity.getCountDown();
            this.isShowCountTime = entity.isShowCountDown();
        }
    }


    public String getAdvertIcon() {
        return advertIcon;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isShowCountTime() {
        return isShowCountTime;
    }

    public void setAdvertIcon(String advertIcon) {
        this.advertIcon = advertIcon;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setShowCountTime(boolean showCountTime) {
        isShowCountTime = showCountTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints the id, text, visibility and time window; countDownTime and isShowCountTime are
        // left out of the output.
        return "RoomAdvertEntity{" +
                "id=" + id +
                ", advertIcon='" + advertIcon + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", title='" + title + '\'' +
                ", isShow=" + isShow +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
