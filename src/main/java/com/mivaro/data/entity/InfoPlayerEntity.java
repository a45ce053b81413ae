/*
 * One news or video item in a player's content feed. Most fields are private and reached through
 * paired getters and setters, while vedioId and newsCreateTime are public with no accessors.
 * Content type, counts and picture data stay exactly as received, with no checks or conversion.
 */
package com.mivaro.data.entity;

import java.util.List;

public class InfoPlayerEntity {
    /**
     * Public with no accessor, unlike the private fields below, so it is read and written
     * directly.
     */
    public String vedioId;
    public String newsCreateTime;

    /**
     * contentTitle : 比利时迷你比赛 迪布吉斯苏亚雷斯全场力拽
     * contentCover :
     * contentType : 2 (1-视频，2-图文)
     * newsCreateTime : 1小时前
     * commentNum : 240
     * totalCount : 0
     * contentId : 58280
     * picCollection : [{"picUrl":"","gifFlag":1}]
     * picCount : 4
     */

    private String contentTitle;
    private String contentCover;
    private int contentType;

    private int commentNum;
    private int totalCount;
    private String contentId;
    private List<PicCollection> picCollection;
    /**
     * Stored apart from picCollection and never derived from it. The sample above shows picCount 4
     * next to a one-entry collection, so the two need not agree.
     */
    private int picCount;

    /**
     * 视频长度如（01:47）
     */
    private String videoTime;



    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentCover() {
        return contentCover;
    }

    public void setContentCover(String contentCover) {
        this.contentCover = contentCover;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Returns the held list reference itself, so a caller's changes to it change this entity's
     * list, and it is null if never set.
     */
    public List<PicCollection> getPicCollection() {
        return picCollection;
    }

    /**
     * Keeps the caller's list reference as given, with no copy and no null check.
     */
    public void setPicCollection(List<PicCollection> picCollection) {
        this.picCollection = picCollection;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing InfoPlayerEntity. Its
     * fields are private, unlike the public fields of InfoTeamEntity.PicCollection.
     */
    public class PicCollection {
        /**
         * picUrl :
         * gifFlag : 1
         */

        private String picUrl;
        /**
         * Flag kept as an int, with value 1 in the sample above. No method here reads it.
         */
        private int gifFlag;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getGifFlag() {
            return gifFlag;
        }

        public void setGifFlag(int gifFlag) {
            this.gifFlag = gifFlag;
        }


    }
}
