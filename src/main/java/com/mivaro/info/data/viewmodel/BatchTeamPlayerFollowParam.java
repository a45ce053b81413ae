/*
 * Describes a request to /client/batchTeamPlayerFollow.do on ApiHosts.HOST that sends type and
 * labelBeanList, and names BatchTeamPlayerFollowResult as the reply class.
 */
package com.mivaro.info.data.viewmodel;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

import java.util.List;

public class BatchTeamPlayerFollowParam extends JPostParams {

    public int type;
    /**
     * A raw List, so elements of any type compile here.
     */
    public List labelBeanList;

    @Override
    public String getAction() {
        return "/client/batchTeamPlayerFollow.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BatchTeamPlayerFollowResult.class;
    }

    @Override
    public String getHost() {
        return ApiHosts.HOST;
    }
}
