// Stand-in for the WeChat open SDK, which no registry serves: only the members this program calls.
package com.tencent.mm.sdk.openapi;

/** The WeChat client API; with no WeChat on this machine it reports the client as absent. */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(SendMessageToWX.Req req);
}
