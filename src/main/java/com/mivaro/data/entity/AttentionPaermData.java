package com.mivaro.data.entity;

/**
 * 关注赛程表数据。
 */
public class AttentionPaermData {
    /**
     * Other classes use 1 and 2 for this flag too, so keep those two values distinct.
     */
    public int flag;        //1关注， 2 未关注
}
