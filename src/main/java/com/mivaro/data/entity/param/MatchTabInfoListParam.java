/*
 * GET request with no fields, for the fixed path
 * /client/dataChannel/matchTab/matchTabInfoListGet.htm on ApiUrls.currentUrl, read as
 * MatchTabInfoListResult. Unlike the ranking requests, it returns true from both ext flags even
 * for logged-in users.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls;
import com.mivaro.data.entity.result.MatchTabInfoListResult;

public class MatchTabInfoListParam extends JGetParams {

    @Override
    public String getHost() {
          return ApiUrls.currentUrl;
    }

    @Override
    public String getAction() {
        return "/client/dataChannel/matchTab/matchTabInfoListGet.htm";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return MatchTabInfoListResult.class;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }
}
