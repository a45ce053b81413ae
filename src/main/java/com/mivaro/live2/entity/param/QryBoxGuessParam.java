/*
 * Defines a GET request to UrlConfig.boxDetailUrl, the host BoxDetailParam uses, parsed as
 * BoxGuessListResult from the model package.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.model.BoxGuessListResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class QryBoxGuessParam extends JGetParams {
    public String matchId;

    @Override
    public String getHost() {
        return UrlConfig.boxDetailUrl;
    }

    @Override
    public String getAction() {
        // BoxDetailParam's path adds a real segment before list.do; this one omits it.
        return "/realMatchGuess/list.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BoxGuessListResult.class;
    }
}
