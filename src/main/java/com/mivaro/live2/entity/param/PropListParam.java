/*
 * Defines a GET request to UrlConfig.propListUrl with an empty action, parsed as PropListResult;
 * group is its only field and has no default.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.PropListResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class PropListParam extends JGetParams {
    public String group;

    @Override
    public String getHost() {
        return UrlConfig.propListUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PropListResult.class;
    }
}
