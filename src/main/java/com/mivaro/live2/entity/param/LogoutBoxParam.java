/*
 * Defines a GET request to UrlConfig.logoutBoxUrl with an empty action and boxId as its only
 * field, parsed as LogoutBoxResult.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.LogoutBoxResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class LogoutBoxParam extends JGetParams {

    public String boxId;

    @Override
    public String getHost() {
        return UrlConfig.logoutBoxUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return LogoutBoxResult.class;
    }
}
