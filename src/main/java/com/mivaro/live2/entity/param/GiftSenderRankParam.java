/*
 * Defines a GET request on UrlConfig.commonWordsUrl, the same host as GiftBillboardParam, with the
 * reply parsed as GiftSendRankResult.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.GiftSendRankResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class GiftSenderRankParam extends JGetParams {
    @JsonIgnore
    private String group;

    /**
     * The only way to set group, so call it before the path is read.
     */
    public void setGroup(String group) {
        this.group = group;
    }

    @Override
    public String getHost() {
        return UrlConfig.commonWordsUrl;
    }

    @Override
    public String getAction() {
        // Differs from GiftBillboardParam's path only by the my segment: group "g9" gives
        // "/room/info/my/statData_g9.htm".
        return "/room/info/my/statData_" + group + ".htm";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GiftSendRankResult.class;
    }
}
