/*
 * GET request for the system configuration: it points at ApiHosts.apiHost with a fixed config path
 * and names QrySysConfigResult as the type the reply is read into.
 */
package com.mivaro.info.data;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;

/**
 * 查询系统配置接口
 */

public class QrySysConfigParam extends JGetParams {

    @Override
    public Class<? extends IResult> getResultClass() {
        return QrySysConfigResult.class;
    }

    @Override
    public String getHost() {
        return ApiHosts.apiHost;
    }

    @Override
    public String getAction() {
        return "/sys/config/get";
    }
}
