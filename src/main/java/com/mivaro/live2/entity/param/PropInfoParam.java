/*
 * Defines a GET request to UrlConfig.propInfoUrl with an empty action, parsed as PropInfoResult
 * and carrying group and propId.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.PropInfoResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class PropInfoParam extends JGetParams {

    public String group;
    public String propId;

    @Override
    public String getHost() {
        return UrlConfig.propInfoUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PropInfoResult.class;
    }

    /**
     * Overrides the base timeout with 3000, the same value BoxHistoryParam, BoxSyncMsgParam and
     * GetRoomInfoParam use.
     */
    @Override
    public int getTimeOut() {
        return 3000;
    }
}
