/*
 * Revokes the held Weibo OAuth2 token by POSTing to the revoke endpoint through
 * WeiboApiBase.request, which adds the access token; the listener receives the asynchronous
 * result.
 */
package com.zalnera.androidphone.ui.login.sso.weibo;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class WeiboRevokeApi extends WeiboApiBase {

    public WeiboRevokeApi(Context context, String appKey, Oauth2AccessToken token) {
        super(context, appKey, token);
    }

    public void revokeToken(RequestListener listener) {
        // Only the app key is set here; request adds the token.
        WeiboParameters params = new WeiboParameters(this.appKey);
        String url = "https://api.weibo.com/oauth2/revokeoauth2";
        request(url, params, "POST", listener);
    }

}
