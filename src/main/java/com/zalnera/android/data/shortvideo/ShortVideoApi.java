/*
 * Fetches short-video detail and user JSON over HTTP and turns it into ShortVideoDetailInfo and
 * ShortVideoSummary objects. getDetailInfo and getUserInfo each run a blocking fetch followed by a
 * parse, so they belong on a worker thread. The fetch methods return null on a bad argument, a
 * failed request or an empty body. The parse methods then return a fresh object with default
 * fields rather than null.
 */
package com.zalnera.android.data.shortvideo;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoApi {


    @WorkerThread
    public static ShortVideoDetailInfo getDetailInfo(long id) {
        // A null body from the fetch becomes an empty ShortVideoDetailInfo, so this never returns
        // null.
        String str = fetchDetailJson(id);
        ShortVideoDetailInfo result = parseDetailInfo(str);
        return result;
    }

    @WorkerThread
    public static ShortVideoSummary getUserInfo(String id) {
        String str = fetchUserJson(id);
        // The requested id is passed to the parser, which stores it on the summary only when the
        // response has a data key.
        ShortVideoSummary result = parseUserInfo(str, id);
        return result;
    }

    private static ShortVideoSummary parseUserInfo(String content, String name) {
        ShortVideoSummary result = new ShortVideoSummary();
        if (content == null) {
            return result;
        }

        try {
            JSONObject jsonobject = new JSONObject(content);
            // A missing err key gives -1 in count; msg goes to label.
            result.count = jsonobject.optInt("err", -1);
            result.label = jsonobject.optString("msg");

            // Without a data key only count and label are set. With one, getJSONObject throws if
            // data is not an object, and the catch returns the partly filled summary.
            if (jsonobject.has("data")) {
                result.name = name;

                JSONObject data = jsonobject.getJSONObject("data");
                result.url = data.optString("nickName");
                result.imageUrl = data.optString("headUrl");
                result.description = data.optString("description");
            }

        } catch (JSONException e) {
            LogUtils.error("Parse Short Video User Info Error");
        }

        return result;
    }

    public static String fetchDetailJson(long id) {
        String result = null;
        // Ids of 0 or below skip the request and return null.
        if (id > 0) {
            try {
                StringBuilder params = new StringBuilder();
                params.append("http://video-detail.example/api/v1/detail?id=");
                params.append(id);

                String url = params.toString();

                // Blocking GET with caching turned off; any exception is logged and leaves result
                // null.
                BaseLocalModel uitem = HttpUtils.doHttp(new OkHttpWrapperClient.Builder().url(url).enableCache(false).get().build());

                // A null or empty body is treated like a failure and returns null.
                if (!TextUtils.isEmpty(uitem.getData())) {
                    result = uitem.getData();
                    return result;
                }

            } catch (Exception e) {
                LogUtils.error("getShortVideoDetailInfoJson: " + e.getMessage());
            }
        }
        return result;
    }

    public static String fetchUserJson(String username) {
        String result = null;
        // Rejects null, empty and whitespace-only names; the trimmed name is what goes into the
        // query.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(username.trim())) {
            try {
                StringBuilder params = new StringBuilder();
                params.append("http://video-detail.example/api/v1/userinfo?username=");
                params.append(username.trim());

                String url = params.toString();

                BaseLocalModel uitem = HttpUtils.doHttp(new OkHttpWrapperClient.Builder().url(url).enableCache(false).get().build());

                if (!TextUtils.isEmpty(uitem.getData())) {
                    result = uitem.getData();
                    return result;
                }

            } catch (Exception e) {
                LogUtils.error("getShortVideoPgcUserInfoJson: " + e.getMessage());
            }
        }
        return result;
    }

    public static ShortVideoDetailInfo parseDetailInfo(String content) {
        // Created before parsing so every path returns an object: null content gives all default
        // fields, and a parse error returns whatever was filled before it.
        ShortVideoDetailInfo result = new ShortVideoDetailInfo();
        if (content == null) {
            return result;
        }

        try {
            JSONObject jsonobject = new JSONObject(content);
            // A missing err key gives 0 here.
            result.err = jsonobject.optInt("err");
            result.msg = jsonobject.optString("msg");
            if (jsonobject.has("data")) {
                JSONObject data = jsonobject.getJSONObject("data");
                result.id = data.optInt("id");
                result.type = data.optInt("type");
                result.relatedId = data.optLong("relatedId");
                result.title = data.optString("title");
                result.description = data.optString("description");
                result.cataId = data.optInt("cataId");
                result.cataName = data.optString("cataName");
                result.coverPicType = data.optInt("coverPicType");
                result.status = data.optInt("status");
                result.author = data.optString("author");
                result.nickName = data.optString("nickName");
                result.profilePhoto = data.optString("profilePhoto");
                result.tags = data.optString("tags");
                result.bppChannelId = data.optLong("bppChannelId");
                result.duration = data.optLong("duration");
                result.sourceCreateTime = data.optString("sourceCreateTime");
                result.playCount = data.optLong("playCount");

                // Example: if coverPictureList holds two objects and then a string, getJSONObject
                // throws on the third element. The list keeps two pictures, and the error is only
                // logged.
                if (data.has("coverPictureList")) {
                    JSONArray jsonArray = data.getJSONArray("coverPictureList");
                    result.coverPictureList = new ArrayList<>();
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            ShortVideoDetailInfo.CoverPicture pic = new ShortVideoDetailInfo.CoverPicture();
                            pic.orderNo = obj.optLong("orderNo");
                            pic.pictureUrl = obj.optString("pictureUrl");
                            pic.pictureId = obj.optLong("pictureId");

                            result.coverPictureList.add(pic);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            LogUtils.error("Parse Short Video Detail Info Error");
        }

        return result;
    }
}
