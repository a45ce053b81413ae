/*
 * Defines a GET request to UrlConfig.joinBoxUrl with an empty action; group and boxVcode are its
 * fields, and the reply is parsed as CreateBoxResult, the same class CreateBoxParam uses.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.CreateBoxResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class JoinBoxParam extends JGetParams {
    public String group;
    public String boxVcode;

    @Override
    public String getHost() {
        return UrlConfig.joinBoxUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CreateBoxResult.class;
    }
}
