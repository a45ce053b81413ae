/*
 * Defines a GET request to UrlConfig.myBoxGuessUrl with an empty action, parsed as
 * MyBoxGuessResult, with pageNo and pageSize held as ints.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.MyBoxGuessResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class MyBoxGuessRecordParam extends JGetParams {
    public String extGroupId;
    /**
     * source starts at 1 while pageNo and pageSize start at 0, so paging fields left unset hold 0.
     */
    public int source = 1;
    public String matchId;
    public int pageNo;
    public int pageSize;


    @Override
    public String getHost() {
        return UrlConfig.myBoxGuessUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return MyBoxGuessResult.class;
    }
}
