/*
 * Holds the user's own rank, the gold won and an avatar, all as strings.
 */
package com.mivaro.live2.entity;

import com.android.volley.pojos.result.IResult;

public class UserRankData extends IResult {
    public String winGold;
    public String myRank;
    public String headImg;
}
