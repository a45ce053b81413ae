/*
 * Describes a GET to the activity host's generic event query, used here to check for a red packet,
 * with results in CheckRedBagResult.
 */
package com.mivaro.live.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live.entity.result.CheckRedBagResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * <p/>
 * 检查红包
 */

public class CheckRedBagParam extends JGetParams {
    @Override
    public String getHost() {
        return ApiHosts.ACTIVITY_HOST;
    }

    @Override
    public String getAction() {
        return "/common/queryEvent.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CheckRedBagResult.class;
    }


    /**
     * flag, sectionid and matchId start as null, and nothing here sets them, so the caller fills
     * them in.
     */
    public String flag; // 查询标志
    public String sectionid;
    public String matchId;
}
