/*
 * Describes a GET to the activity host for a cash red-packet activity's configuration, keyed only
 * by actId and parsed into CashRedBagResult.
 */
package com.mivaro.live.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live.entity.result.CashRedBagResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * <p/>
 * 现金红包活动信息
 */

public class CashRedBagParam extends JGetParams {
    @Override
    public String getHost() {
        return ApiHosts.ACTIVITY_HOST;
    }

    @Override
    public String getAction() {
        // This is a relative path under ApiHosts.ACTIVITY_HOST, and the other cash query calls
        // share the /gift/cash/query/ prefix.
        return "/gift/cash/query/actConfig.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CashRedBagResult.class;
    }

    // 活动id
    public String actId;
}
