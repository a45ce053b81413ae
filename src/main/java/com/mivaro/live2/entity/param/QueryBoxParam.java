/*
 * GET request that queries a box room's status by group and sends it to the box-query host. Its
 * reply reuses the CreateBoxResult shape, which holds the create and join flags.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.CreateBoxResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

/**
 * Function:查询包房状态
 * <p/>
 */
public class QueryBoxParam extends JGetParams {

    public String group;

    @Override
    public String getHost() {
        return UrlConfig.QUERY_BOX_HOST;
    }

    /**
     * The action is empty, so the address is the host alone.
     */
    @Override
    public String getAction() {
        return "";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CreateBoxResult.class;
    }
}
