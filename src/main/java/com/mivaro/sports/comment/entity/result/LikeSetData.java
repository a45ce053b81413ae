package com.mivaro.sports.comment.entity.result;

import com.mivaro.sports.comment.entity.LikeSetEntity;

import java.util.List;

/**
 * 结果集合
 *
 */
public class LikeSetData {
    /** 评论的点赞关系 */
    public List<LikeRelation> relations;
    /** 评论的点赞状态 */
    public List<LikeRelation> likeList;
    /**
     * relations and likeList share the LikeRelation shape, while likeSets uses LikeSetEntity
     * instead.
     */
    public List<LikeSetEntity> likeSets;

    /**
     * Whether the user likes one comment; the server names the state liked or likeState.
     */
    public static class LikeRelation {
        public String commentId;
        public String liked;
        public String likeState;
    }
}
