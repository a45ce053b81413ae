/*
 * Holds one stream's addressing data: a play URL, a room id, a stream id, stream types and a URL,
 * each stored as given.
 */
package com.selterel.basedomain.entity.clean;

public class SuipaiStreamInfo {
    private String playUrl;
    private int roomdId;
    private String stream_id;
    private String stream_types;
    private String url;

    public String getPlayUrl() {
        return playUrl;
    }

    public int getRoomdId() {
        return roomdId;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_types() {
        return stream_types;
    }

    public String getUrl() {
        return url;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setRoomdId(int roomdId) {
        this.roomdId = roomdId;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setStream_types(String stream_types) {
        this.stream_types = stream_types;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The printed label is "SlidingRoom", not the class name, so log searches should use that
        // label. All five fields appear.
        return "SlidingRoom{" +
                "roomdId=" + roomdId +
                ", url='" + url + '\'' +
                ", stream_types='" + stream_types + '\'' +
                ", stream_id='" + stream_id + '\'' +
                ", playUrl='" + playUrl + '\'' +
                '}';
    }
}
