/*
 * POST request for /batchQueryTeamPlayerFollow.do on ApiHosts.HOST. It carries InfoTeamListParam
 * labels in userLabelList and reads the reply as InfoTeamListAttentionModel; userLabelList stays
 * null until assigned.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiHosts;
import com.mivaro.data.entity.InfoTeamListAttentionModel;

import java.util.List;

public class MyTeamListAttentionParam extends JPostParams {

    public List<InfoTeamListParam> userLabelList;

    @Override
    public String getHost() {
        return ApiHosts.HOST;
    }

    @Override
    public String getAction() {
        return "/batchQueryTeamPlayerFollow.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoTeamListAttentionModel.class;
    }
}
