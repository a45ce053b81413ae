/*
 * Base for Weibo open API calls that share a context, an app key and an OAuth2 token. request
 * checks its arguments, adds the token as the access_token parameter and hands the call to the
 * SDK's asynchronous runner, whose result reaches the given listener.
 */
package com.zalnera.androidphone.ui.login.sso.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

/**
 * 微博登录相关代理。
 */
public abstract class WeiboApiBase {
    private static final String TAG = WeiboApiBase.class.getName();
    protected Context context;
    protected String appKey;
    /**
     * May be null, in which case request refuses to run.
     */
    protected Oauth2AccessToken token;

    public WeiboApiBase(Context context, String appKey, Oauth2AccessToken token) {
        this.context = context;
        this.appKey = appKey;
        this.token = token;
    }

    /**
     * @param url      微博请求的地址
     * @param params   微博请求的参数
     * @param method   微博请求的方式
     * @param listener 异步请求的回调方法
     */
    protected void request(final String url, WeiboParameters params, final String method, final RequestListener listener) {
        // Any null or empty argument aborts with only a log line, and the listener is never
        // called.
        if (null == token || TextUtils.isEmpty(url) || null == params || TextUtils.isEmpty(method) || null == listener) {
            LogUtil.e(TAG, "Argument error!");
            return;
        }
        // This writes into the caller's params object, which therefore carries the token
        // afterwards.
        params.put("access_token", token.getToken());
        new AsyncWeiboRunner(context).requestAsync(url, params, method, listener);
    }
}
