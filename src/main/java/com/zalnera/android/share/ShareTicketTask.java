/*
 * An AsyncTask that sends a share-ticket request as an HTTP GET in the background and reacts to
 * the JSON reply on the main thread. The first map passed to execute holds the endpoint under
 * "url", and the second holds extra query parameters. The username and token are always added to
 * the query. handleResponse uses the url saved during the request to choose between the use-ticket
 * and award-status handling. For a use-ticket success it calls back into ShareTicketManager to
 * perform the stored share.
 */
package com.zalnera.android.share;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 分享赠送会员功能的接口请求
 */
public class ShareTicketTask extends AsyncTask<HashMap<String, String>, Void, String> {

    /**
     * May return null once the context is collected, and the toasts below are then given a null
     * context.
     */
    private WeakReference<Context> contextRef;
    private String username;
    private String token;
    private String shareUrl;

    public ShareTicketTask(WeakReference<Context> contextRef, String username, String token) {
        this.username = username;
        this.token = token;
        this.contextRef = contextRef;
    }

    protected String requestShare(HashMap<String, String>... params) {
        String response = "";
        String url = params[0].get("url");
        // Saved so that onPostExecute, which only receives the response text, can still tell which
        // endpoint was called.
        shareUrl = url;
        if (!TextUtils.isEmpty(url)) {
            StringBuilder queryStr = new StringBuilder();
            queryStr.append("username=").append(URLEncoder.encode(username));
            // Only the username is encoded here; the token and every extra value are appended as
            // they are, so callers must encode them.
            queryStr.append("&token=").append(token);
            if (params[1] != null && !params[1].isEmpty()) {
                // HashMap iteration order is unspecified, so the order of the extra parameters can
                // change between calls.
                for (String key : params[1].keySet()) {
                    queryStr.append("&").append(key).append("=").append(params[1].get(key));
                }
            }

            response = HttpUtils.httpGet(url, queryStr.toString(), 5000).getData();
        }
        return response;
    }

    protected void handleResponse(String response) {
        try {

            // An empty response, for example when the url was empty, throws a JSONException and
            // ends in the "请求失败" toast below.
            JSONObject result = new JSONObject(response);
            String errorCode = result.optString("errorcode");
            if ("http://api.share.example/shareTicket/useShareTicket".equals(shareUrl)) {
                if (errorCode.equals("0")) {
                    ShareTicketManager.getInstance().shareStored(contextRef.get());
                } else if (errorCode.equals("106")) {
                    ChannelDetailToastUtil.showCustomToast(contextRef.get(), "已经分享过分享券", 0, true);
                } else {
                    ChannelDetailToastUtil.showCustomToast(contextRef.get(), "分享失败", 0, true);
                }
            } else if ("http://api.share.example/shareTicket/updateAwardStatus".equals(shareUrl)) {
                if (errorCode.equals("0")) {
                    // optInt returns 0 when "status" is missing, so a reply of {"errorcode":"0"}
                    // takes the status 0 branch and shows the success string.
                    int status = result.optInt("status");
                    if (status == 1) {

                        ChannelDetailToastUtil.showCustomToast(contextRef.get(), "  首次赠片成功\r\n" + "获得会员奖励+1天", 1, true);
                    } else if (status == 0) {
                        ChannelDetailToastUtil.showCustomToast(contextRef.get(), contextRef.get().getString(R.string.weixin_errcode_success), 0, true);
                    }
                }
            }
        } catch (Exception e) {
            ChannelDetailToastUtil.showCustomToast(contextRef.get(), "请求失败", 0, true);
            LogUtils.info("" + e);
        }
    }

    @Override
    protected String doInBackground(HashMap<String, String>... params) {
        return requestShare(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResponse(result);
    }

}
