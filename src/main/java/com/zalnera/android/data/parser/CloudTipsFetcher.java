/*
 * Downloads a JSON configuration document once and turns it into a CloudTipsModel. The constructor
 * performs the GET at once and stores the body. parseModel can then be called any number of times
 * over that stored text. Request failures and bad statuses are reported through the optional
 * ErrorCallback, while the model is built from whatever body was read.
 */
package com.zalnera.android.data.parser;

import android.content.Context;

import com.zalnera.android.data.model.CloudTipsModel;
import com.zalnera.android.data.model.CloudTipsModel.CloudAct;
import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudTipsFetcher {
    private ErrorCallback callback;
    /**
     * Stays null when the request or body read threw, which makes parseModel return null.
     */
    private String content = null;
    private String url;

    public interface ErrorCallback {
        void onError();
    }

    public CloudTipsFetcher(Context context, String url, ErrorCallback callback) {
        this.url = url;
        LogUtils.info("url\n" + this.url);
        this.callback = callback;
        // The request runs synchronously inside the constructor, so construction blocks until the
        // response has been read.
        this.content = fetchContent(context);
    }

    private String fetchContent(Context context) {
        String result = null;
        Response response = null;
        try {
            response = new OkHttpWrapperClient.Builder().url(this.url).cookie(true).enableCache(false).get().build()
                    .execute();
            int code = response.code();
            // Statuses 200 through 300 count as success. A 404, for example, calls onError, yet
            // the body is still read and kept, so parseModel may later parse an error page.
            if ((code < 200 || code > 300) && this.callback != null) {
                this.callback.onError();
            }
            result = response.body().string();
        } catch (Exception e) {
            // Request and read failures are reported like a bad status
            if (this.callback != null) {
                this.callback.onError();
            }
        } finally {
            // The response is closed on every path, after the body string has been read.
            OkHttpUtils.close(response);
        }
        return result;
    }

    public CloudTipsModel parseModel() {
        CloudTipsModel cloudTipsModel = new CloudTipsModel();
        try {
            if (this.content == null) {
                // No content means no model. A body that is not valid JSON instead yields an empty
                // model after logging.
                return null;
            }
            JSONObject jObj = new JSONObject(this.content);
            // Each section is optional and is set only when its key is present; a missing key
            // leaves the model's defaults.
            if (jObj.has("result")) {
                cloudTipsModel.setResult(jObj.optString("result"));
            }
            if (jObj.has("activity")) {
                JSONObject activity = jObj.optJSONObject("activity");
                if (activity != null && activity.has("acts")) {
                    JSONArray array = activity.optJSONArray("acts");
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = array.optJSONObject(i);
                        CloudAct act = new CloudAct();
                        act.setId(obj.optInt("id"));
                        // Messages arrive URL-encoded and are decoded with the platform default
                        // charset.
                        act.setMsg(URLDecoder.decode(obj.optString("msg")));
                        act.setType(obj.optInt("ctype"));
                        act.setLink(obj.optString("clink"));
                        act.setImg(obj.optString("img"));
                        act.setIcon(obj.optString("icon"));
                        // The showimg value is stored through setShowing.
                        act.setShowing(obj.optString("showimg"));
                        act.setTimes(obj.optString("times"));
                        cloudTipsModel.addAct(act);
                    }
                }
            }
            if (jObj.has("way")) {
                cloudTipsModel.setUserLevel(jObj.optJSONObject("way").optInt("userLevel"));
            }
            if (jObj.has("recommend")) {
                JSONObject recommand = jObj.optJSONObject("recommend");
                cloudTipsModel.setSoftShow(recommand.optBoolean("softShow"));
                cloudTipsModel.setUpdate360(recommand.optBoolean("update360Show"));
            }
            if (jObj.has("sdmob")) {
                cloudTipsModel.setSdMobileShow(jObj.optJSONObject("sdmob").optInt("show"));
            }
            if (jObj.has("push")) {
                JSONObject push = jObj.optJSONObject("push");
                cloudTipsModel.setPushGetui(push.optBoolean("push_getui"));
                cloudTipsModel.setPushDefault(push.optInt("push_default"));
            }
            if (jObj.has("virtual")) {
                // getJSONObject throws JSONException if virtual is not an object. That is caught,
                // and the model keeps the fields parsed before it.
                JSONObject cloudVirtual = jObj.getJSONObject("virtual");
                cloudTipsModel.setCldMode(cloudVirtual.optString("cld_mode"));
                cloudTipsModel.setBlackChannels(cloudVirtual.optString("black_channels"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("verifyCloudCode");
        }
        return cloudTipsModel;
    }
}
