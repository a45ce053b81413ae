/*
 * Holds one comment as shown in a list: its text, id, creation time, like count and a like-status
 * flag, plus the author's id, nickname, type and head picture. A comment that answers another
 * links to it through ParentComment, which keeps that comment's text, id, status and author
 * nickname. All fields are private, behind plain getters and setters that do no checks.
 */
package com.mivaro.info.data.viewmodel;

public class CommentListItem {

    private String commContent;
    private String commId;
    private int likeNum;
    /**
     * Stays null unless set, and getParentComment returns it unchanged, so callers must check for
     * null before reading its fields.
     */
    private ParentComment parentComment;
    private String userId;
    private String userNickName;
    private String userType;
    private String userheadPic;
    private boolean likeStatus;
    /**
     * Kept as the raw string, with no parsing or format check.
     */
    private String createTime;

    public String getCommContent() {
        return commContent;
    }

    public void setCommContent(String commContent) {
        this.commContent = commContent;
    }

    public String getCommId() {
        return commId;
    }

    public void setCommId(String commId) {
        this.commId = commId;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public ParentComment getParentComment() {
        return parentComment;
    }

    public void setParentComment(ParentComment parentComment) {
        this.parentComment = parentComment;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserheadPic() {
        return userheadPic;
    }

    public void setUserheadPic(String userheadPic) {
        this.userheadPic = userheadPic;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    /**
     * Like status and likeNum are separate fields and neither setter updates the other, so
     * toggling a like needs both calls.
     */
    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public static class ParentComment {

        private String commContent;
        private String commId;
        /**
         * Stored as text and passed through unchanged; nothing in this class interprets its
         * values.
         */
        private String commStatus;
        private String userNickName;

        public String getCommContent() {
            return commContent;
        }

        public void setCommContent(String commContent) {
            this.commContent = commContent;
        }

        public String getCommId() {
            return commId;
        }

        public void setCommId(String commId) {
            this.commId = commId;
        }

        public String getCommStatus() {
            return commStatus;
        }

        public void setCommStatus(String commStatus) {
            this.commStatus = commStatus;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }
    }
}
