package com.jalsavan.analytics;

import android.content.Context;

import com.jalsavan.analytics.common.CommonUtil;
import com.jalsavan.analytics.dao.SaveInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录应用发出的网络请求和网页加载：每次请求存入 "hmtInfo" 表，等待上报
 */
public class HMTAgent {
    public static final String HMT_DATA_TABLE = "hmtInfo";
    private static Context context;

    public static void Initialize(Context ctx) {
        // Keeps the application context, so the static field holds no Activity.
        context = ctx.getApplicationContext();
    }

    public static void onReq(String url, String method) {
        // Requests made before Initialize are dropped.
        if (context == null) return;
        try {
            JSONObject req = new JSONObject().put("url", url).put("method", method).put("ts", CommonUtil.getTime());
            // Each request becomes one record {"req":[{"url", "method", "ts"}]} in hmtInfo, saved
            // by its own SaveInfo.
            new SaveInfo(context, new JSONObject().put("req", new JSONArray().put(req)), HMT_DATA_TABLE).start();
        } catch (JSONException e) {
            CommonUtil.printLog("HMTAgent", e.getMessage());
        }
    }

    public static void onReqUrl(String url) {
        onReq(url, "GET");
    }
}
