/*
 * Defines a GET request to UrlConfig.groupBookOrderUrl with an empty action and a
 * GroupBookOrderBean reply, with getExtFlag and getExtFlag2 both true.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.GroupBookOrderBean;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class GroupBookOrderParam extends JGetParams {

    /**
     * Every field starts with a value: userType 0, status 4, pageSize 20, and empty strings for
     * userName and token, so none is null unless reassigned.
     */
    public String userType = "0";

    public String userName = "";

    public String token = "";

    public String status = "4";

    public String pageSize = "20";

    @Override
    public String getHost() {
        return UrlConfig.groupBookOrderUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GroupBookOrderBean.class;
    }
}
