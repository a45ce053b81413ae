/*
 * Pairs a match id with a string praise flag, the same shape as CommentorRealmBean.
 */
package com.mivaro.live2.entity;

public class MatchRealmBean {
    /**
     * 比赛 ID
     */
    public String matchId;
    public String isPraise;
}
