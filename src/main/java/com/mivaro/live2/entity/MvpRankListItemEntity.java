/*
 * Holds one ranking row: an avatar image, a user name and a gold amount kept as an int.
 */
package com.mivaro.live2.entity;

import com.android.volley.pojos.result.IResult;

public class MvpRankListItemEntity extends IResult {
    public String headImg;
    public String username;
    public int gold;
}
