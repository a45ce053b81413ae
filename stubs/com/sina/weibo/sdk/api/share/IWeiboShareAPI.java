// Stand-in for the Sina Weibo SDK, which no registry serves: only the members this program calls.
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean sendRequest(SendMultiMessageToWeiboRequest request);
}
