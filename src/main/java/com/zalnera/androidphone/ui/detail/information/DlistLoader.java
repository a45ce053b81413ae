package com.zalnera.androidphone.ui.detail.information;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The information days a user (a username, or the device's uuid) is offered on the home page:
 * each a video with its cover, title and day ("yyyy-MM-dd"). The answer is
 * {"err":0,"list":[{"sid":..,"title":..,"cover":..,"date":..}]}.
 */
public class DlistLoader {

    private static final String LIST_URL = "http://cms.api.videohub.example/cms/v1/ten/info/days";

    /** The items, or null when the request or its answer fails. */
    public static ArrayList<DlistItem> fetchDlistItems(String uuid) {
        Bundle params = new Bundle();
        params.putString("platform", "aph");
        // A null uuid is sent as an empty value.
        params.putString("uuid", uuid == null ? "" : uuid);
        BaseLocalModel model = HttpUtils.httpGets(LIST_URL, params);
        String json = model == null ? null : model.getData();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray list = root.optJSONArray("list");
            // A missing "err" counts as 0. A nonzero err or a missing list gives null.
            if (root.optInt("err") != 0 || list == null) {
                return null;
            }
            ArrayList<DlistItem> items = new ArrayList<DlistItem>();
            for (int i = 0; i < list.length(); i++) {
                // An element that is not an object throws, so one bad entry makes the whole answer
                // null.
                JSONObject o = list.getJSONObject(i);
                DlistItem item = new DlistItem();
                // Missing fields come out as sid 0 and empty strings.
                item.sid = o.optLong("sid");
                item.title = o.optString("title");
                item.coverPic = o.optString("cover");
                item.dateTime = o.optString("date");
                items.add(item);
            }
            return items;
        } catch (Exception e) {
            LogUtils.error("information days: " + e);
            return null;
        }
    }
}
