/*
 * Response wrapper pairing a string code and msg with a GroupData payload.
 */
package com.mivaro.live2.entity;

import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.GroupData;

public class GroupBookEntity extends IResult {
    public String code;
    public String msg;
    public GroupData data;

}
