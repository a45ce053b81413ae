/*
 * Holds a page of replay videos: a list of PlaybackItemEntity, a total count and a forbidden
 * count. The list and the total are read and written through getItems/setItems and
 * getTotalItems/setTotalItems, while the fields are named replays and totalRepalys, so accessor
 * names do not match field names. Each item carries a cover, title, play count, video id and url,
 * time span, creation time, room, status and game id.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;
import java.util.List;

public class PlaybackEntity implements Serializable {

    /**
     * A separate count kept alongside totalRepalys; nothing here ties it to the list.
     */
    private int forbiddenRepalys;
    private int totalRepalys;
    private List<PlaybackItemEntity> replays;

    public int getForbiddenRepalys() {
        return forbiddenRepalys;
    }

    /**
     * Returns the replays field itself, not a copy, so changes to the returned list show up in
     * this object.
     */
    public List<PlaybackItemEntity> getItems() {
        return replays;
    }

    /**
     * Reads totalRepalys, which is stored independently and may differ from the list size.
     */
    public int getTotalItems() {
        return totalRepalys;
    }

    public void setForbiddenRepalys(int forbiddenRepalys) {
        this.forbiddenRepalys = forbiddenRepalys;
    }

    public void setItems(List<PlaybackItemEntity> items) {
        this.replays = items;
    }

    public void setTotalItems(int totalItems) {
        this.totalRepalys = totalItems;
    }


    public static class PlaybackItemEntity implements Serializable {

        /**
         * Two named int values, 1 and 2; a value of 0 matches neither.
         */
        public static final int NOT_FORBIDDEN = 1;
        public static final int FORBIDDEN = 2;

        private String domain;

        private String cover;
        /**
         * Its accessors are isRecommended and setRecommended, so the setter drops the is prefix.
         */
        private boolean isRecommended;
        private int playTimes;
        private String title;

        /**
         * Marked ExcludeField, unlike the other item fields.
         */
        @ExcludeField
        private boolean isReportedTag;

        private int videoId;
        private String videoUrl;

        /**
         * An int, with no unit stated here.
         */
        private int timeSpan;

        /**
         * createTime is a String here, not a number.
         */
        private String createTime;
        private int roomId;

        private int replayVideoStatus;

        private int gameId;

        public String getCover() {
            return cover;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDomain() {
            return domain;
        }

        public int getGameId() {
            return gameId;
        }

        public int getPlayTimes() {
            return playTimes;
        }

        public int getReplayVideoStatus() {
            return replayVideoStatus;
        }

        public int getRoomId() {
            return roomId;
        }

        public int getTimeSpan() {
            return timeSpan;
        }

        public String getTitle() {
            return title;
        }

        public int getVideoId() {
            return videoId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public boolean isRecommended() {
            return isRecommended;
        }

        public boolean isReportedTag() {
            return isReportedTag;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public void setPlayTimes(int playTimes) {
            this.playTimes = playTimes;
        }

        public void setRecommended(boolean recommended) {
            isRecommended = recommended;
        }

        public void setReplayVideoStatus(int replayVideoStatus) {
            this.replayVideoStatus = replayVideoStatus;
        }

        public void setReportedTag(boolean reportedTag) {
            isReportedTag = reportedTag;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setTimeSpan(int timeSpan) {
            this.timeSpan = timeSpan;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
