/*
 * Defines a POST request, unlike the GET requests around it, sent to UrlConfig.boxGuessUrl with an
 * empty action and answered as BoxSumbitResult.
 */
package com.mivaro.live2.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.result.BoxSumbitResult;
import com.mivaro.sports.modulepublic.constant.UrlConfig;

public class BoxGuesssParam extends JPostParams {
    public String boxId;
    public String username;
    public String token;
    public String matchId;
    public String questionId;
    public String choiceVal;
    /**
     * goldNum is an int, so an instance left unset holds 0, while the String fields stay null
     * until assigned.
     */
    public int goldNum;

    @Override
    public String getHost() {
        return UrlConfig.boxGuessUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BoxSumbitResult.class;
    }
}
