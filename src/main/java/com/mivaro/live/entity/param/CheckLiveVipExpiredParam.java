/*
 * Describes a membership-expiry check for a live section: a GET to the service host parsed into
 * CheckVipExpiredResult, sharing its path with CheckVodVipExpiredParam.
 */
package com.mivaro.live.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live.entity.result.CheckVipExpiredResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * 检查直播视频会员是否过期
 */

public class CheckLiveVipExpiredParam extends JGetParams {

    @Override
    public String getHost() {
        return ApiHosts.SERVICE_HOST;
    }

    @Override
    public String getAction() {
        return "/ddp/member/check.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CheckVipExpiredResult.class;
    }

    public String sectionId;

    /**
     * The only constructor requires the section id, so no instance exists without one; a null is
     * stored as is.
     */
    public CheckLiveVipExpiredParam(String sectionId) {
        this.sectionId = sectionId;
    }
}
