package com.mivaro.sports.modulepublic.bean;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * Asks the passport server for the login page of a partner account (type, e.g. "suning").
 */
public class ThirdPartyLoginParam extends JGetParams {
    /**
     * The partner account name, e.g. "suning".
     */
    public String type;

    @Override
    public String getHost() {
        return ApiHosts.passportBaseUrl;
    }

    @Override
    public String getAction() {
        return "thirdparty/login.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ThirdPartyLoginResult.class;
    }
}
