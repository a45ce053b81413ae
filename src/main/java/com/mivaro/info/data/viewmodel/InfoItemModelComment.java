/*
 * Data holder for one comment in an info feed. It holds the comment text, the ids of the comment,
 * its article and the article's author, the poster's profile, floor, like count and like state, a
 * hot flag and an optional parent comment. Beyond getters and setters it has no logic, and values
 * are stored and returned unchanged. The like-state field is package-private, so classes in this
 * package can read or write it without the accessors.
 */
package com.mivaro.info.data.viewmodel;

/**
 * 评论实体类
 */
public class InfoItemModelComment extends InfoItemModelBase {
    /**
     * 评论文本
     */
    private String commContent;
    /**
     * 评论id
     */
    private String commId;

    /**
     * 文章作者Id
     */
    private String contentAuthId;

    /**
     * 文章Id
     */
    private String contentId;

    /**
     * 内容类型
     */
    private String contentType;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 评论楼层
     */
    private String floor;


    /**
     * 点赞次数
     */
    private int likeNum;

    /**
     * 父评论
     */
    private CommentListItem.ParentComment parentComment;

    /**
     * 用户uid
     */
    private String userId;

    /**
     * 用户昵称
     */
    private String userNickName;

    /**
     * 用户类型
     */
    private String userType;

    /**
     * 用户头像
     */
    private String userheadPic;


    /** 是否被赞过 */
    boolean likeStatus;


    /**
     * 是否热评
     */
    private boolean isHot;

    public String getCommContent() {
        return commContent;
    }

    public String getCommId() {
        return commId;
    }

    public String getContentAuthId() {
        return contentAuthId;
    }

    public String getContentId() {
        return contentId;
    }

    /**
     * Unlike the content base classes, the content type here is a stored value set from data, not
     * a fixed per-class constant.
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * Creation time is kept as a string and is neither parsed nor formatted here.
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * The floor is kept as a string rather than a number.
     */
    public String getFloor() {
        return floor;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    /**
     * Returns the parent as CommentListItem's nested type, exactly as last set, including null.
     */
    public CommentListItem.ParentComment getParentComment() {
        return parentComment;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserheadPic() {
        return userheadPic;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setCommContent(String commContent) {
        this.commContent = commContent;
    }

    public void setCommId(String commId) {
        this.commId = commId;
    }

    public void setContentAuthId(String contentAuthId) {
        this.contentAuthId = contentAuthId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setParentComment(CommentListItem.ParentComment parentComment) {
        this.parentComment = parentComment;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserheadPic(String userheadPic) {
        this.userheadPic = userheadPic;
    }

    /**
     * The setter is named after the isHot getter pattern and writes the isHot field.
     */
    public void setHot(boolean hot) {
        isHot = hot;
    }

}
