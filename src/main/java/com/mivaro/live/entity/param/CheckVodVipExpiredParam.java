/*
 * Describes the same /ddp/member/check.do GET on the service host as the live check, but for
 * on-demand video, identified by channelId instead of sectionId.
 */
package com.mivaro.live.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live.entity.result.CheckVipExpiredResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * 检查点播视频会员是否过期
 */

public class CheckVodVipExpiredParam extends JGetParams {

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

    public String channelId;

    /**
     * The constructor is the only way to create one, so the channel id is given up front.
     */
    public CheckVodVipExpiredParam(String channelId) {
        this.channelId = channelId;
    }
}
