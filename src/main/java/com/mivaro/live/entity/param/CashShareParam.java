/*
 * Describes a GET to the activity host for a cash red-packet's share title, text, link and image,
 * returned in CashShareResult.
 */
package com.mivaro.live.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live.entity.result.CashShareResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * <p/>
 * 现金红包分享数据
 */

public class CashShareParam extends JGetParams {
    @Override
    public String getHost() {
        return ApiHosts.ACTIVITY_HOST;
    }

    @Override
    public String getAction() {
        return "/gift/cash/query/shareInfo.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CashShareResult.class;
    }

    // 活动id
    public String actId;

    /**
     * giftId is a String here, while GrabRedBagParam sends its giftId as a long.
     */
    public String giftId;

    public String sectionId;
}
