/*
 * IResult subclass carrying only a list of GoodsListEntity records.
 */
package com.mivaro.live2.entity;

import com.android.volley.pojos.result.IResult;

import java.util.List;

public class BatchGetGoodsData extends IResult {
    public List<GoodsListEntity> goodsList;
}
