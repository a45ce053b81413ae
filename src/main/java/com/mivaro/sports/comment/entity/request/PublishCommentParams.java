/*
 * Parameters for publishing a comment or a reply. Callers fill the text, author, target and image
 * fields, and the overrides aim the call at COMMENT_HOST with "/client/comment/publish.do". The
 * reply is read as PublishResult, whose data is an OptionItem. The reply target is held in two
 * fields, replyCommentId and replyId, and the images in two lists, images and imageList. These are
 * separate fields, so setting one leaves its partner null.
 */
package com.mivaro.sports.comment.entity.request;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.comment.config.CommentConstants;
import com.mivaro.sports.comment.entity.ClickImageEntity;
import com.mivaro.sports.comment.entity.result.PublishResult;

import java.util.List;

/**
 * 发表评论
 */
public class PublishCommentParams extends JPostParams  {
    /** 回复的评论id */
    public String replyCommentId;
    /** 回复的用户名 */
    public String replyUserName;
    /** 内容id */
    public String contentId;
    /** 内容类型 */
    public String contentType;
    /** 文章标题 */
    public String contentTitle;
    /** 评论图片 */
    public List<ClickImageEntity> images;
    /** 附加信息 */
    public String extraInfo;

    @Override
    public String getHost() {
        return CommentConstants.COMMENT_HOST;
    }

    /**
     * 帖子id
     */
    public String topicId;

    /**
     * 回复的评论id
     */
    public String replyId;

    /**
     * 评论的内容
     */
    public String content;

    /**
     * 用户id
     */
    public String userId;

    /**
     * 用户头像
     */
    public String avatar;
    
    /**
     * 用户昵称
     */
    public String nickName;

    /**
     * 图片List
     */
    public List<ClickImageEntity> imageList;

    @Override
    public String getAction() {
        return "/client/comment/publish.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PublishResult.class;
    }
}
