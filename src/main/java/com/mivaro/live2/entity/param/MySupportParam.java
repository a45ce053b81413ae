/*
 * Defines a GET request to ApiHosts.mvpUrl with a fixed order-list path, parsed as
 * MySupportResult; it shares host and path style with MVPParam but also carries token and
 * username.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.MySupportResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

public class MySupportParam extends JGetParams {

    public String matchId;
    public String token;
    public String username;

    @Override
    public String getHost() {
        return ApiHosts.mvpUrl;
    }

    @Override
    public String getAction() {
        return "mvp/guess/match/orderList.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return MySupportResult.class;
    }

}
