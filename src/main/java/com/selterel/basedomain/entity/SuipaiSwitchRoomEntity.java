/*
 * Copies a SuipaiStreamInfo into a switch-room value with play URL, URL, room id and stream type,
 * which setters can change later.
 */
package com.selterel.basedomain.entity;

import com.selterel.basedomain.entity.clean.SuipaiStreamInfo;

public class SuipaiSwitchRoomEntity {

    private String playUrl;
    private String url;
    private int roomId;
    private String streamType;

    public SuipaiSwitchRoomEntity(SuipaiStreamInfo streamInfo) {
        // With a null streamInfo the three strings stay null and roomId stays 0.
        if(streamInfo != null){
            playUrl = streamInfo.getPlayUrl();
            url = streamInfo.getUrl();
            roomId = streamInfo.getRoomdId();
            streamType = streamInfo.getStream_types();
        }
    }
    public String getPlayUrl() {
        return playUrl;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getStreamType() {
        return streamType;
    }

    public String getUrl() {
        return url;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
