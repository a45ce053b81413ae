/*
 * Loads the current home bubble from a remote endpoint on a ThreadPool task and reports it through
 * a callback. fetchBubble returns at once, and the callback runs later on the pool thread, not on
 * the caller's thread. Each call ends in exactly one of onFailure, after a request error or an
 * empty body, or onSuccess, with a Bubble built from the first entry of the response.
 */
package com.zalnera.androidphone.bubble;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.zalnera.android.data.PpiHelper;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BubbleFetcher {

    /**
     * Both methods are called from the pool thread, so an implementation that touches views must
     * switch to the main thread itself.
     */
    public interface BubbleCallback {
        void onSuccess(@NonNull Bubble bubble);
        void onFailure(String error);
    }

    @WorkerThread
    public static void fetchBubble(@NonNull final Context context, @NonNull final BubbleCallback callback) {
        // The NonNull annotations are not checked at runtime, so this explicit check is what
        // rejects null arguments.
        if (context == null || callback == null) {
            throw new IllegalArgumentException("context and callback must be non-null!");
        }

        final Context appContext = context.getApplicationContext();

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                String url = "https://bubble.api.example/api/list_mobile";
                Map<String, String> params = new HashMap<>();
                params.put("", PpiHelper.getPpi(appContext));
                params.put("", "android");
                // Tells the server whether the user is VIP, sending "1" or "0".
                params.put("vip", AccountPreferences.isVip(context) ? "1" : "0");
                String data;
                try {
                    data = new OkHttpWrapperClient.Builder()
                            .url(url)
                            .cookie(false)
                            .enableCache(false)
                            .get(params, "UTF-8")
                            .build()
                            .execute()
                            .body()
                            .string();

                } catch (Exception e) {
                    // The message is the string form of the exception's cause, which is "null"
                    // when the exception has no cause.
                    callback.onFailure("" + e.getCause());
                    return;
                }

                if (TextUtils.isEmpty(data)) {
                    callback.onFailure("data is empty");

                } else {
                    Bubble bubble = new Bubble();

                    // Parse errors are only logged, and onSuccess still receives the partly filled
                    // Bubble, so callers must check isValid. For example, if the "vip" object is
                    // missing, getJSONObject throws before imageUrl and jumpUrl are set, and
                    // isValid returns false.
                    try {
                        JSONObject jsonObj = new JSONObject(data);
                        JSONArray jsonArray = jsonObj.getJSONArray("results");
                        // Only the first element of "results" is read; an empty array throws and
                        // leads to the partial Bubble described above.
                        JSONObject obj = jsonArray.getJSONObject(0);
                        bubble.bubbleId = obj.optString("bubble_id");
                        bubble.title = obj.optString("title");
                        // optLong returns 0 for a missing time, which isValid treats as missing.
                        bubble.startTime = obj.optLong("start_time");
                        bubble.endTime = obj.optLong("end_time");
                        JSONObject vip = obj.getJSONObject("vip");
                        // Key "1" controls display to VIP users and key "2" to non-VIP users; an
                        // absent key leaves the flag true.
                        bubble.vipEnabled = vip.optBoolean("1", true);
                        bubble.nonVipEnabled = vip.optBoolean("2", true);
                        JSONArray result = obj.getJSONArray("result");
                        // The image and jump link come from the first element of the nested
                        // "result" array.
                        JSONObject resultObj = result.getJSONObject(0);
                        bubble.imageUrl = resultObj.optString("imageUrl");
                        bubble.jumpUrl = resultObj.optString("jumpUrl");

                    } catch (Exception e) {
                        LogUtils.error("" + e);
                    }

                    callback.onSuccess(bubble);
                }
            }
        });
    }

}
