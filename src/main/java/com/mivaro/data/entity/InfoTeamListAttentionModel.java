package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

/**
 * description: 球队是否关注的 model
 */

public class InfoTeamListAttentionModel extends BaseResult{

    /**
     * state_message :
     * messageType :
     * data : {"message":"success","cmsStatus":200,"parseStatus":200,"userLabelList":""{"flag":0,"labelId":"26","labelType":8},""}
     * status : 200
     */
    public InfoTeamListAttentionData data;
}
