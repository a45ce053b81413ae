package com.mivaro.sports.modulepublic.bean;

import com.android.volley.pojos.result.IResult;

/**
 * errorCode 0: result.redirectUrl (percent-encoded) is the partner login page; otherwise message
 * tells why not.
 */
public class ThirdPartyLoginResult extends IResult {
    /**
     * Starts at -1, so an answer without errorCode is not taken as success (0).
     */
    public int errorCode = -1;
    public String message;
    public Result result;

    public static class Result {
        /**
         * The url is percent-encoded, so it must be decoded before it is loaded.
         */
        public String redirectUrl;
    }
}
