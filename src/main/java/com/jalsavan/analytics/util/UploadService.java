package com.jalsavan.analytics.util;

import com.jalsavan.analytics.common.HVTNetworkUitlity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把一批记录按 key 归组成 {key:[记录...]} 一次 POST 上报
 */
public class UploadService {
    private final List<HMTInfo> list;
    private final String url;

    public UploadService(List<HMTInfo> list, String url) {
        this.list = list;
        this.url = url;
    }

    public boolean start() {
        JSONObject body = new JSONObject();
        try {
            for (HMTInfo info : list) {
                // Records with the same key share one array, e.g. keys a, b, a give {a:[1st,3rd],
                // b:[2nd]}.
                JSONArray array = body.optJSONArray(info.getKey());
                if (array == null) {
                    array = new JSONArray();
                    body.put(info.getKey(), array);
                }
                array.put(new JSONObject(info.getInfo()));
            }
        } catch (JSONException e) {
            // One malformed info string fails the whole batch, and nothing is posted.
            return false;
        }
        return HVTNetworkUitlity.Post(url, body.toString());
    }
}
