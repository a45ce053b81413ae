/*
 * Defines a GET request that reuses UrlConfig.commonWordsUrl as its host, with a path ending in
 * the group value, parsed as GiftBillboardResult.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.GiftBillboardResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class GiftBillboardParam extends JGetParams {

    @JsonIgnore
    private String group;

    public void setGroup(String group) {
        this.group = group;
    }

    @Override
    public String getHost() {
        return UrlConfig.commonWordsUrl;
    }

    @Override
    public String getAction() {
        // Group "g9" gives "/room/info/statData_g9.htm"; group has only a setter, so setGroup must
        // run first or the path holds null.
        return "/room/info/statData_" + group + ".htm";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GiftBillboardResult.class;
    }
}
