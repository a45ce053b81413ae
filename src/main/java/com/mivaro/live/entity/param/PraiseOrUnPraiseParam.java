/*
 * Describes a GET to the activity host that likes or unlikes a narrator for a live section, with
 * only NewBaseResult's return code and message in reply.
 */
package com.mivaro.live.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live.entity.result.NewBaseResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * <p/>
 * 点击赞或者取消赞
 */

public class PraiseOrUnPraiseParam extends JGetParams {
    @Override
    public String getHost() {
        return ApiHosts.ACTIVITY_HOST;
    }

    @Override
    public String getAction() {
        return "/support/supportNarrator.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return NewBaseResult.class;
    }

    public String deviceId; // 设备ID
    public String sign;     // 签名
    public String sectionid; // 直播id
    /**
     * supportFlag is an int and defaults to 0 if not set.
     */
    public int supportFlag;  // 赞或取消赞的标志
}
