/*
 * Fetches recommended short videos related to one item over HTTP and hands them to a Handler.
 * RecommendTask runs on a worker thread and calls loadRecommendVideos. That calls
 * fetchRecommendJson, which picks a user id, builds the URL with buildRecommendUrl and runs a
 * blocking GET. ShortVideoRecommendApi.getShortVideoList then turns the raw body into the list,
 * and RecommendTask posts it only when it is not empty.
 */
package com.zalnera.android.data.shortvideo.feed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.android.data.shortvideo.ShortVideoRecommendApi;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;

import java.util.List;

public class RecommendLoader {

    /**
     * Builds the query by plain concatenation, so uid, infoId and ctype are inserted without URL
     * encoding, and num is fixed at 5. Example: uid "u1", src 2, infoId "9" gives
     * .../recommend/feed/detail?num=5&uid=u1&src=2&infoid=9&ctype= followed by the text from
     * DataCommon.addBipParam and then &version=1.0.0.
     */
    static String buildRecommendUrl(Context context, String uid, int src, String infoId, String ctype) {
        StringBuilder buf = new StringBuilder();
        buf.append("http://feed.recommend.example");
        buf.append("/recommend/feed/detail")
           .append("?num=5")
           .append("&uid=")
           .append(uid)
           .append("&src=")
           .append(src)
           .append("&infoid=")
           .append(infoId)
           .append("&ctype=")
           .append(ctype)
           .append(DataCommon.addBipParam(context))
           .append("&version=1.0.0");
        return buf.toString();
    }

    /**
     * Blocking, so it must run off the main thread. Whatever fetchRecommendJson returns (null,
     * empty or a body) is passed unchanged, with src, to ShortVideoRecommendApi.getShortVideoList.
     */
    @WorkerThread
    public static List<ShortVideo> loadRecommendVideos(Context context, int src, String infoId, int type) {
        String result = fetchRecommendJson(context, src, infoId, type);
        return ShortVideoRecommendApi.getShortVideoList(result, src);
    }

    /**
     * Returns null without any request when uid or infoId is empty, an empty string when building
     * or running the request throws, and otherwise the response data.
     */
    public static String fetchRecommendJson(Context context, int src, String infoId, int type) {
        String result = null;
        String uid;
        // Logged-in users are identified by their username and everyone else by the device UUID,
        // so guests can still get recommendations.
        if (AccountPreferences.getLogin(context)) {
            uid = AccountPreferences.getUsername(context);
        } else {
            uid = AccountManager2.getDeviceUuid(context);
        }
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(infoId)) {
            try {
                String ctype;
                if (type == 1) {
                    ctype = "";
                }
                else if (type == 2) {
                    ctype = "";
                }
                else if (type == 3) {
                    ctype = "";
                } else {
                    ctype = "";
                }
                OkHttpWrapperClient request = new OkHttpWrapperClient.Builder()
                                                    .url(buildRecommendUrl(context, uid, src, infoId, ctype))
                                                    .get()
                                                    .build();
                // A synchronous call, and any exception it throws, including a null response, ends
                // in the catch below.
                BaseLocalModel response = HttpUtils.doHttp(request);
                result = response.getData();
            } catch (Exception e) {
                LogUtils.error("loadRecommendVideoResp: " + e.getMessage());
                result = "";
            }
        }
        return result;
    }

    public static class RecommendTask implements Runnable {

        private Context appContext;
        private Handler handler;
        private String infoId;
        private int type;

        public RecommendTask(Context context, Handler handler, String infoId, int type) {
            // Keeps the application context rather than the one passed in, so the background task
            // does not hold on to an Activity.
            this.appContext = context.getApplicationContext();
            this.handler = handler;
            this.infoId = infoId;
            this.type = type;
        }

        @Override
        public void run() {
            // Always requests with src 2, and a null or empty list sends no message, so on failure
            // the handler hears nothing at all.
            List<ShortVideo> videos = RecommendLoader.loadRecommendVideos(appContext, 2, infoId, type);
            if (videos != null && !videos.isEmpty()) {
                Message msg = Message.obtain();
                // The receiving handler tells this message apart by what 4, with the
                // List<ShortVideo> in obj.
                msg.what = 4;
                msg.obj = videos;
                handler.sendMessage(msg);
            }
        }
    }
}
