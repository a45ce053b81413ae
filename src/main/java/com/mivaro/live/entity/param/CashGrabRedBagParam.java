/*
 * Describes the cash red-packet grab call: a POST to the activity host, unlike the GET parameter
 * classes beside it, answered by CashGrabRedBagResult.
 */
package com.mivaro.live.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live.entity.result.CashGrabRedBagResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * <p/>
 * 现金红包抢夺
 */

public class CashGrabRedBagParam extends JPostParams {
    @Override
    public String getHost() {
        return ApiHosts.ACTIVITY_HOST;
    }

    @Override
    public String getAction() {
        return "/gift/cash/match/grap.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CashGrabRedBagResult.class;
    }

    public String token;
    public String actId;
    public String username;
    public String detect;
    /**
     * secureCode is also a field of the CashGrabRedBagEntity that the grab call returns.
     */
    public String secureCode;
    public String appVersion;
    public String app;// 应用appCode

}
