/*
 * Display form of one room advert, built from a DataBean. The constructor copies the id, name and
 * target URL, takes the first material URL as the icon, and sets a show flag when the platform
 * list contains "2". It also parses the two time strings, falling back to -1 for both on any
 * error. The no-argument constructor leaves everything at defaults for the setters to fill.
 */
package com.selviren.liveroom.record;

import android.text.TextUtils;

import java.util.List;

/**
 * Description:房间广告信息bean
 */
public class RoomAdvertRecord {

    private int id;
    private String advertIcon;
    private String targetUrl;
    private long startTime;
    private long endTime;
    private String name;
    /**
     * False unless the platform list holds "2", so an advert with no platform value is not shown
     * in the room.
     */
    private boolean isShow = false;

    public RoomAdvertRecord() {
    }

    public RoomAdvertRecord(RoomAdvertListRecord.DataBean dataBean) {
        // A null bean leaves id 0, null strings, both times 0 and isShow false.
        if (dataBean == null) {
            return;
        }
        setId(dataBean.getId());
        List<String> materialUrls = dataBean.getMaterialUrls();

        if (materialUrls != null && materialUrls.size() > 0) {
            setAdvertIcon(materialUrls.get(0));
        }

        setTargetUrl(dataBean.getTargetUrl());
        setName(dataBean.getName());

        String platformVal = dataBean.getPlatfromVal();
        if (!TextUtils.isEmpty(platformVal)) {
            // For example "1,2" splits to ["1","2"]; "2" matches, so isShow becomes true and the
            // loop stops. " 2" with a space would not match.
            String[] split = platformVal.split(",");
            if (split != null) {
                for (String val : split) {
                    if ("2".equals(val)) {
                        setIsShow(true);//房间内显示用2标识
                        break;
                    }
                }
            }
        }

        // One catch covers both parses, so a good start time with a bad end time still sets both
        // to -1. A null string also lands here, because Long.parseLong throws
        // NumberFormatException for null.
        try {
            setStartTime(Long.parseLong(dataBean.getStartTime()));
            setEndTime(Long.parseLong(dataBean.getEndTime()));
        } catch (Exception e) {
            setStartTime(-1);
            setEndTime(-1);
        }
    }

    public String getAdvertIcon() {
        return advertIcon;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setAdvertIcon(String advertIcon) {
        this.advertIcon = advertIcon;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
