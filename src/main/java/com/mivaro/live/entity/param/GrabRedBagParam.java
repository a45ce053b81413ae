/*
 * Describes a GET to the activity host that grabs a red packet, sending the viewer's vip status
 * and the packet id, parsed into GrabRedBagResult.
 */
package com.mivaro.live.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live.entity.result.GrabRedBagResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * <p/>
 * 抢夺红包
 */

public class GrabRedBagParam extends JGetParams {
    @Override
    public String getHost() {
        return ApiHosts.ACTIVITY_HOST;
    }

    @Override
    public String getAction() {
        return "/gift/grab.do";
    }

    // 针对于红包的请求参数
    public String ppid; // 是否vip --> member:vip; free:非vip(游客也是非vip)
    /**
     * As a long it defaults to 0 when the caller does not set it.
     */
    public long giftId; // 红包id

    @Override
    public Class<? extends IResult> getResultClass() {
        return GrabRedBagResult.class;
    }
}
