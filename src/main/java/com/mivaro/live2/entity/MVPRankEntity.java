/*
 * IResult pairing one MvpInfoEntity with a list of MvpRankListItemEntity rows.
 */
package com.mivaro.live2.entity;

import com.android.volley.pojos.result.IResult;

import java.util.List;

public class MVPRankEntity extends IResult {

    public MvpInfoEntity mvpInfo;
    public List<MvpRankListItemEntity> list;

}
