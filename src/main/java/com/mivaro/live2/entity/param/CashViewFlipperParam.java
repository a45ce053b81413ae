/*
 * Defines a GET request to UrlConfig.cashViewFlipperUrl with an empty action, parsed as
 * CashViewFlipperResult; actId is the only field it declares.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.CashViewFlipperResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class CashViewFlipperParam extends JGetParams {

    public String actId;

    @Override
    public String getHost() {
        return UrlConfig.cashViewFlipperUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    /**
     * getExtFlag and getExtFlag2 are both overridden to true here, as in GroupBookParam,
     * GetLiveCommonConfig and several others in this package.
     */
    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CashViewFlipperResult.class;
    }
}
