/*
 * Describes a GET to the activity host's /gift/user.do path, carrying no request fields of its
 * own.
 */
package com.mivaro.live.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live.entity.result.GetPraiseListResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * <p/>
 * 点赞列表
 */

public class GetPraiseListParam extends JGetParams {
    @Override
    public String getHost() {
        return ApiHosts.ACTIVITY_HOST;
    }

    @Override
    public String getAction() {
        return "/gift/user.do";
    }

    /**
     * The result's data field is a List of PraiseEntity rather than one object.
     */
    @Override
    public Class<? extends IResult> getResultClass() {
        return GetPraiseListResult.class;
    }

}
