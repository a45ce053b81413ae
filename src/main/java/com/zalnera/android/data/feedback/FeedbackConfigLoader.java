package com.zalnera.android.data.feedback;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the feedback server which users, devices and phones send their tracing log on their own.
 * Runs on a worker thread; null when the server can't be reached.
 */
public class FeedbackConfigLoader {

    private static final String URL = "http://feedback.video.example/autofeedback/config";

    public FeedbackConfig fetchConfig(Context context) {
        // The parameters are built into the URL, so no separate query is passed.
        BaseLocalModel model = HttpUtils.httpGet(URL + "?appplt=aph" + DataCommon.addBipParam(context), null);
        // An empty body counts as no answer.
        if (model == null || TextUtils.isEmpty(model.getData())) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(model.getData());
            FeedbackConfig config = new FeedbackConfig();
            config.userNames = strings(json.optJSONArray("userNames"));
            config.deviceIds = strings(json.optJSONArray("deviceIds"));
            config.phoneNumbers = strings(json.optJSONArray("phoneNumbers"));
            return config;
        } catch (Exception e) {
            LogUtils.error("feedback config: " + e);
            return null;
        }
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<String>();
        // A missing array yields an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
