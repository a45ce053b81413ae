/*
 * POST request for /queryTeamPlayerFollow.do on ApiHosts.HOST. Its two public fields, labelId and
 * labelType, are the request's values, and the reply is read as AttentionPaermModel.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiHosts;
import com.mivaro.data.entity.AttentionPaermModel;

public class AttentionPaerm extends JPostParams {

    public String labelId;          // 该球队或者球员ID
    public int labelType;

    @Override
    public String getHost() {
        return ApiHosts.HOST;
    }

    @Override
    public String getAction() {
        return "/queryTeamPlayerFollow.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return AttentionPaermModel.class;
    }
}
