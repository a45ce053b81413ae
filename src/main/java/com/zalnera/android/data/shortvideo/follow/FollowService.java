/*
 * Wraps the follow service's HTTP endpoints: follower count, follow, follow check and unfollow.
 * Every call passes the target user id through PPTVBase64Encoding.encodePgcUserName and then
 * URL-encodes the result. The caller's uid goes out as the token parameter without encoding.
 * getFollowersCount and isFollowing block and return 0 or false on any failure. follow and
 * unfollow run asynchronously and report through FollowCallback.
 */
package com.zalnera.android.data.shortvideo.follow;

import android.support.annotation.WorkerThread;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.network.StringCallback;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PPTVBase64Encoding;

import java.net.URLEncoder;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowService {

    /**
     * Each request that gets sent ends in exactly one of these calls, but if building the request
     * throws, neither is called and the error is only logged.
     */
    public interface FollowCallback {
        void onSuccess();
        void onFail();
    }

    @WorkerThread
    public static long getFollowersCount(String uid) {
        long result = 0;
        try {
            // The encoded key is URL-encoded before it goes into the query, so its characters are
            // not read as query syntax.
            String userNameKey = PPTVBase64Encoding.encodePgcUserName(uid);
            String url = "http://webuser.api.example" + "/follow/getFollowersNum?"
                               + "username=" + urlEncode(userNameKey)
                               + "&format=json";
            OkHttpWrapperClient request = new OkHttpWrapperClient.Builder()
                    .url(url)
                    .enableCache(false)
                    .get()
                    .build();
            BaseLocalModel response = HttpUtils.doHttp(request);
            JSONObject json = new JSONObject(response.getData());
            // A body without "result" leaves 0. A "result" that is not an object, or a body that
            // is not JSON, throws and is caught below.
            if (json.has("result")) {
                json = json.getJSONObject("result");
                result = json.optLong("count");
            }
        } catch (Exception e) {
            LogUtils.error("getFollowersNum: " + e.getMessage());
        }
        return result;
    }

    /**
     * A null callback logs and returns before any request, since the result could not be reported
     * anyway.
     */
    public static void follow(String uid, String upId, final FollowCallback callback) {
        if (callback == null) {
            LogUtils.error("callback cannot be null");
            return;
        }
        try {
            String userNameKey = PPTVBase64Encoding.encodePgcUserName(upId);
            String url = "http://webuser.api.example" + "/follow/follow?"
                               + "token=" + uid
                               + "&username=" + urlEncode(userNameKey)
                               + "&format=json";
            OkHttpWrapperClient request = new OkHttpWrapperClient.Builder()
                    .url(url)
                    .connectTimeout(1000)
                    .writeTimeout(1000)
                    .readTimeout(1000)
                    .enableCache(false)
                    .get()
                    .build();
            request.executeAsync(new StringCallback() {
                public void parseResponse(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Success needs errorCode to be present and equal to 0. A missing or other
                        // value gives onFail, and a non-numeric errorCode or a non-JSON body
                        // throws into the catch, which also fails.
                        if (jsonObject.has("errorCode") && jsonObject.getInt("errorCode") == 0) {
                            callback.onSuccess();
                        } else {
                            callback.onFail();
                        }
                    } catch (JSONException e) {
                        LogUtils.error("follow: " + e.getMessage());
                        callback.onFail();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    // A transport error becomes a plain onFail, and the exception itself is not
                    // passed on.
                    callback.onFail();
                }

                @Override
                public void onResponse(Object response) {
                    // Casts the response to String, and a different type would throw outside
                    // parseResponse's catch, so neither callback method would run.
                    parseResponse((String) response);
                }
            });
        } catch (Exception e) {
            LogUtils.error("follow: " + e.getMessage());
        }
    }

    @WorkerThread
    public static boolean isFollowing(String uid, String upId) {
        boolean result = false;
        try {
            String userNameKey = PPTVBase64Encoding.encodePgcUserName(upId);
            String url = "http://webuser.api.example" + "/follow/isFollowing?"
                               + "token=" + uid
                               + "&username=" + urlEncode(userNameKey)
                               + "&format=json";

            OkHttpWrapperClient request = new OkHttpWrapperClient.Builder()
                   .url(url)
                   .enableCache(false)
                   .get()
                   .build();
            BaseLocalModel response = HttpUtils.doHttp(request);
            JSONObject json = new JSONObject(response.getData());
            if (json.has("result")) {
                json = json.getJSONObject("result");
                result = json.optBoolean("isFollow");
            }
        } catch (Exception e) {
            LogUtils.error("get Followers Num Error " + upId + " " + e.getMessage());
        }
        return result;
    }

    public static void unfollow(String uid, String upId, final FollowCallback callback) {
        if (callback == null) {
            LogUtils.error("callback cannot be null");
            return;
        }
        try {
            String userNameKey = PPTVBase64Encoding.encodePgcUserName(upId);
            String url = "http://webuser.api.example" + "/follow/unfollow?"
                               + "token=" + uid
                               + "&username=" + urlEncode(userNameKey)
                               + "&format=json";
            OkHttpWrapperClient request = new OkHttpWrapperClient.Builder()
                    .url(url)
                    .connectTimeout(1000)
                    .writeTimeout(1000)
                    .readTimeout(1000)
                    .enableCache(false)
                    .get()
                    .build();
            // Same success rule as follow, errorCode present and equal to 0, but a parse error is
            // printed as a stack trace rather than logged.
            request.executeAsync(new StringCallback() {
                public void parseResponse(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.has("errorCode") && jsonObject.getInt("errorCode") == 0) {
                            callback.onSuccess();
                        } else {
                            callback.onFail();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFail();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    callback.onFail();
                }

                @Override
                public void onResponse(Object response) {
                    parseResponse((String) response);
                }
            });
        } catch (Exception e) {
            LogUtils.error("unFollow: " + e.getMessage());
        }
    }

    /**
     * On failure the key is returned unchanged after logging. A null key makes URLEncoder throw,
     * and that is caught too, so null comes back.
     */
    private static String urlEncode(String key) {
        try {
            key = URLEncoder.encode(key, "UTF-8");
        } catch (Exception e) {
            LogUtils.error("encode error " + e.getMessage());
        }
        return key;
    }
}
