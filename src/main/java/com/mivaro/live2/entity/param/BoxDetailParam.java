/*
 * Defines a GET request whose endpoint is UrlConfig.boxDetailUrl plus a fixed path, with the reply
 * parsed as BoxDetailResult.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.BoxDetailResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class BoxDetailParam extends JGetParams {
    public String matchId;
    public String questionIds;
    public String source;
    public String extGroupId;


    @Override
    public String getHost() {
        return UrlConfig.boxDetailUrl;
    }

    @Override
    public String getAction() {
        // QryBoxGuessParam uses this same host with the path that lacks the real segment, so the
        // two differ here and in result class.
        return "/realMatchGuess/real/list.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BoxDetailResult.class;
    }
}
