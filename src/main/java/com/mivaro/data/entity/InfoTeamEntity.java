/*
 * One news or video item in a team's content feed, plus a version timestamp. Unlike
 * InfoPlayerEntity, every field is public and also has accessors, so direct access and the getters
 * and setters reach the same storage. Content fields are kept exactly as received, with no
 * validation or conversion.
 */
package com.mivaro.data.entity;

import java.util.List;

public class InfoTeamEntity {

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

    public String versionTimestamp;
    public String contentTitle;
    public String contentCover;
    public int contentType;
    public String newsCreateTime;
    /**
     * newsCreateTimeTemp and nowTimeTemp have no accessors and nothing in this class reads them.
     * They are raw strings set only through direct field access.
     */
    public String newsCreateTimeTemp;
    public String nowTimeTemp;
    public int commentNum;
    public int totalCount;
    public String contentId;
    /**
     * 视频ID.
     */
    public String vedioId;
    /**
     * 视频时长.
     */
    public String videoTime;
    /**
     * picCount is stored apart from this list. The sample shows count 4 with one entry, so the two
     * need not match.
     */
    public List<PicCollection> picCollection;
    public int picCount;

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
     * Returns the stored reference itself, with no copy, and null if it was never set.
     */
    public List<PicCollection> getPicCollection() {
        return picCollection;
    }

    public void setPicCollection(List<PicCollection> picCollection) {
        this.picCollection = picCollection;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }


    /**
     * Non-static inner class with public fields and no accessors. Creating one with new needs an
     * enclosing InfoTeamEntity.
     */
    public class PicCollection {
        /**
         * picUrl :
         * gifFlag : 1
         */

        public String picUrl;
        public int gifFlag;

    }



    /**
     * These accessors sit after the inner class and behave the same as the public field.
     */
    public String getVersionTimestamp() {
        return versionTimestamp;
    }

    public void setVersionTimestamp(String versionTimestamp) {
        this.versionTimestamp = versionTimestamp;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }
}
