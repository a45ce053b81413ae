/*
 * Describes a GET to the activity host's gold-guess send-product path that claims a free item for
 * an activity type, parsed into GetFreePropResult.
 */
package com.mivaro.live.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live.entity.result.GetFreePropResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * <p/>
 * 领取产品
 */

public class GetFreePropParam extends JGetParams {
    @Override
    public String getHost() {
        return ApiHosts.ACTIVITY_HOST;
    }

    @Override
    public String getAction() {
        return "/goldGuess/sendProduct.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GetFreePropResult.class;
    }

    /**
     * actType is the only request field and starts as null.
     */
    public String actType;
}
