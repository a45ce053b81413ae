package com.mivaro.sports.comment.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One comment of a topic as the comment service sends it, with the comment it quotes or replies
 * to. inlineReply marks a reply shown inside its parent comment.
 */
public class CommentEntity implements Serializable {
    public String id;
    public String commentId;
    public String parentId;
    public String content;
    public String createTime;
    public String userId;
    public String userName;
    public String userCode;
    public String nickName;
    public String nickname;
    public String avatarUrl;
    /**
     * "0" when the comment was removed.
     */
    public String status;
    public String praiseCount;
    public boolean praised;
    public String replyCount;
    public String replyUserName;
    public String replyUserCode;
    public String replyNickName;
    public String quoteId;
    public CommentEntity quoteComment;
    public CommentEntity replyComment;
    public boolean inlineReply;
    public List<ClickImageEntity> images;
}
