/*
 * Wraps a BatchGetGoodsData payload with string code and msg fields.
 */
package com.mivaro.live2.entity;

import com.android.volley.pojos.result.IResult;

public class BatchGetGoodsEntity extends IResult {
    public String code;
    public String msg;
    public BatchGetGoodsData data;
}
