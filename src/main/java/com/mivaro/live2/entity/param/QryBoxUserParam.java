/*
 * Describes a GET request for the member count of a box room. The public boxId and group fields
 * carry the request values, the address comes from UrlConfig, and the response is decoded as
 * QryBoxUserResult.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.QryBoxUserResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

/**
 * Function:包房/包房圈人数
 * <p/>
 */
public class QryBoxUserParam extends JGetParams {

    /**
     * 包房id
     */
    public String boxId;

    public String group;

    @Override
    public String getHost() {
        return UrlConfig.BOX_USER_HOST;
    }

    /**
     * Returns an empty action, so the request address is the host alone.
     */
    @Override
    public String getAction() {
        return "";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return QryBoxUserResult.class;
    }
}
