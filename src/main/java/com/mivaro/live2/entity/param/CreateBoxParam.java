/*
 * Defines a GET request to UrlConfig.createBoxUrl with an empty action whose reply is parsed as
 * CreateBoxResult; JoinBoxParam reads its reply into the same class, so a change to that class
 * affects both.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.CreateBoxResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class CreateBoxParam extends JGetParams {
    public String group;

    @Override
    public String getHost() {
        return UrlConfig.createBoxUrl;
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
