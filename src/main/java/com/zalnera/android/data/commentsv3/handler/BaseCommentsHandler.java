/*
 * Base for comment HTTP calls. Subclasses set context and url in their constructors and override
 * resolveUrl, prepareBody and prepareHeaders; the final executeGet and executePost drive these
 * hooks in a fixed order. Both first rewrite url through appendBipParams, so an instance serves
 * one request: a second call would append the query parameters again. parseResponse reads the
 * common err and msg fields, and subclasses call it before parsing their own payload.
 */
package com.zalnera.android.data.commentsv3.handler;

import android.content.Context;

import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

public class BaseCommentsHandler {
    protected Context context;
    protected String url;
    protected Map<String, String> headers;
    protected String postBody;

    protected String resolveUrl(String url) {
        return url;
    }

    protected void prepareBody() {
    }

    protected void prepareHeaders() {

    }

    protected final BaseLocalModel executeGet() {
        appendBipParams();
        prepareHeaders();
        return HttpUtils.httpGet(url, "", headers);
    }

    protected final BaseLocalModel executePost() {
        appendBipParams();
        prepareBody();
        prepareHeaders();
        BaseLocalModel local = new BaseCommentsModel();

        String data = null;
        // errCode stays -1 and data stays null when no response arrives; otherwise errCode is the
        // HTTP status, and a non-2xx reply's body is still returned.
        int errCode = -1;

        Response response = null;
        try {
            OkHttpWrapperClient client = new OkHttpWrapperClient.Builder()
                    .url(url)
                    .header(headers)
                    .postString(postBody)
                    .build();
            response = client.execute();
            errCode = response.code();
            data = response.body().string();
        } catch (Exception e) {
            // Any failure gets 2, raised to 1 for an IOException; for example, a connect timeout
            // ends with expType 1.
            local.setExpType(2);
            if (e instanceof IOException) {
                local.setExpType(1);

            }
            local.setMessage(e.getMessage());
        }
        local.setData(data);
        local.setErrorCode(errCode);
        return local;
    }

    protected void appendBipParams() {
        url = resolveUrl(url);
        StringBuilder param = new StringBuilder(DataCommon.addBipParam(context));
        // The bip string is expected to start with a separator. It is kept as is when url already
        // has a query; otherwise its first character is replaced by '?'. An empty bip string would
        // make deleteCharAt throw.
        if (url.contains("?")) {
            url = url + param.toString();
        } else {
            param.deleteCharAt(0);
            url = url + "?" + param.toString();
        }
    }

    public boolean parseResponse(BaseCommentsModel responseModel, String data) {
        if (data != null) {
            try {
                JSONObject json = new JSONObject(data);
                // optInt yields 0 when err is absent, so a reply without err reads as code 0.
                responseModel.setErrorCode(json.optInt("err"));
                responseModel.setMessage(json.optString("msg"));
                return true;
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }
        return false;
    }
}
