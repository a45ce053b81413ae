/*
 * One entry inside a topic, holding content id, content type, cover, title, video time text,
 * comment count, author name and type, source circle and creation time. It is a pure data holder.
 * Its contentType is an int field that the caller sets, not a fixed string returned by an
 * override, and it builds no action.
 */
package com.mivaro.info.data.viewmodel;

/**
 * 专题下面的这一个元素
 */
public class InfoItemModelSpecialTopicItem extends InfoItemModelBase {

    private String contentId;

    /**
     * An int that reads 0 until set. It is separate from the string content types that the content
     * items return.
     */
    private int contentType;

    private String contentCover;

    private String contentTitle;

    /**
     * Stored as given text and not parsed here.
     */
    private String videoTime;

    /**
     * Reads 0 until set.
     */
    private int commentNum;

    private String newsAuthorName;

    private int newsAuthorType;

    private String fromCircle;

    /**
     * Stored as text and not parsed or checked here.
     */
    private String createTime;

    public int getCommentNum() {
        return commentNum;
    }

    public String getContentCover() {
        return contentCover;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFromCircle() {
        return fromCircle;
    }

    public String getNewsAuthorName() {
        return newsAuthorName;
    }

    public int getNewsAuthorType() {
        return newsAuthorType;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContentCover(String contentCover) {
        this.contentCover = contentCover;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFromCircle(String fromCircle) {
        this.fromCircle = fromCircle;
    }

    public void setNewsAuthorName(String newsAuthorName) {
        this.newsAuthorName = newsAuthorName;
    }

    public void setNewsAuthorType(int newsAuthorType) {
        this.newsAuthorType = newsAuthorType;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }
}
