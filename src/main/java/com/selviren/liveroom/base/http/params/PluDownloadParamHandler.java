/*
 * Request description whose type is "download"; otherwise it behaves like BaseParamHandler.
 */
package com.selviren.liveroom.base.http.params;

public class PluDownloadParamHandler extends BaseParamHandler {

    public PluDownloadParamHandler(Builder builder) {
        super(builder);
    }

    @Override
    public String getRequestType() {
        return "download";
    }
}
