/*
 * Defines a GET request to UrlConfig.boxGameUrl with an empty action, whose reply is parsed as
 * BoxGameResult; boxId and group are public strings with no defaults.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.BoxGameResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class BoxGameParam extends JGetParams {
    public String boxId;
    public String group;

    @Override
    public String getHost() {
        return UrlConfig.boxGameUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BoxGameResult.class;
    }
}
