/*
 * Describes a GET to the service host for the server's status and time, with no request fields,
 * parsed into GetServerStatusResult.
 */
package com.mivaro.live.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live.entity.result.GetServerStatusResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * <p/>
 * 获取服务器状态和时间
 */

public class GetServerStatusParam extends JGetParams {
    @Override
    public String getHost() {
        return ApiHosts.SERVICE_HOST;
    }

    @Override
    public String getAction() {
        return "/server/status.do";
    }

    /**
     * Both ext flags return true, matching GetLiveDetialParam; the other parameter classes here
     * leave them to the base class.
     */
    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GetServerStatusResult.class;
    }
}
