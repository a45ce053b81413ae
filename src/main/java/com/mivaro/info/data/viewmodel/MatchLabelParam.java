/*
 * GET request parameters for the match-label list. They supply the request path, the host from
 * ApiHosts.host, both extension flags as true, and MatchLabelResult as the class the response maps
 * to.
 */
package com.mivaro.info.data.viewmodel;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * @Description: 比赛标签
 */
public class MatchLabelParam extends JGetParams {
    @Override
    public String getAction() {
        return "/client/customization/queryMatchLabelList.do";
    }

    @Override
    public String getHost() {
        return ApiHosts.host;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return MatchLabelResult.class;
    }
}
