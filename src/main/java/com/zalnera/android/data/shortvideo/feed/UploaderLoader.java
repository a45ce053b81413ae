/*
 * Loads a page of uploader entries for a video from the feed service and delivers it to a Handler.
 * UploaderTask calls loadUploader on its own thread. loadUploader builds the URL with
 * buildUploaderUrl, runs a blocking GET and passes a non-empty body to parseUploaderInfo. A
 * non-null page is posted with what 5, and a failure at any step gives null and no message.
 */
package com.zalnera.android.data.shortvideo.feed;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.shortvideo.ShortVideoPage;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploaderLoader {

    /**
     * Holds no Context, and the handler passed in must be non-null because run() sends to it
     * directly.
     */
    public static class UploaderTask implements Runnable {

        private Handler handler;
        private String uploaderId;
        private String infoId;

        public UploaderTask(Handler handler, String authorId, String infoId) {
            this.handler = handler;
            this.uploaderId = authorId;
            this.infoId = infoId;
        }

        @Override
        public void run() {
            ShortVideoPage page = UploaderLoader.loadUploader(uploaderId, infoId);
            // A null page, from a request error, an empty body or a parse failure, means no
            // message is sent.
            if (page != null) {
                Message msg = Message.obtain();
                msg.what = 5;
                msg.obj = page;
                handler.sendMessage(msg);
            }
        }
    }

    // Returns null when the response has no "items" or cannot be parsed.
    public static ShortVideoPage parseUploaderInfo(String strInfo) {
        try {
            JSONObject jsonObject = new JSONObject(strInfo);
            ShortVideoPage page = new ShortVideoPage();
            // Top-level response fields are copied into the page fields as they stand: title gets
            // requestUUID, author gets responseTime, and so on. Missing strings become "", number
            // and page become -1, and total becomes 0.
            page.title = jsonObject.optString("requestUUID");
            page.author = jsonObject.optString("responseTime");
            page.number = jsonObject.optInt("timeCost", -1);
            page.page = jsonObject.optInt("errorCode", -1);
            page.subtitle = jsonObject.optString("errorMessage");
            page.total = jsonObject.optInt("itesSize");

            if (jsonObject.has("items")) {
                JSONArray array = jsonObject.getJSONArray("items");
                // getJSONObject throws for an element that is not an object, which drops the whole
                // page and returns null, not just that one entry.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    if (obj != null) {
                        ShortVideoPage.PageEntry entry = new ShortVideoPage.PageEntry();
                        entry.entryId = obj.optString("authorid");
                        entry.entryName = obj.optString("author");
                        entry.entryValue = obj.optString("nickname");
                        entry.entryExtra = obj.optString("profilephoto");
                        page.entries.add(entry);
                    }
                }
                // Reached whenever "items" exists, so an empty items array still gives a page with
                // no entries instead of null.
                return page;
            }
        }
        catch (JSONException e) {
            LogUtils.error("parseData error " + e.getMessage());
        }
        return null;
    }

    @WorkerThread
    public static ShortVideoPage loadUploader(String uploaderId, String infoId) {
        ShortVideoPage page = null;
        // An empty infoId skips the request and returns null, while an empty uploaderId is allowed
        // and only changes the URL.
        if (!TextUtils.isEmpty(infoId)) {
            try {
                OkHttpWrapperClient request = new OkHttpWrapperClient.Builder()
                        .url(buildUploaderUrl(uploaderId, infoId))
                        .get()
                        .build();
                BaseLocalModel response = HttpUtils.doHttp(request);
                // An empty body returns null without parsing, and a null response throws here and
                // is caught below.
                if (!TextUtils.isEmpty(response.getData())) {
                    page = UploaderLoader.parseUploaderInfo(response.getData());
                }
            } catch (Exception e) {
                LogUtils.error("loadUploader: " + e.getMessage());
            }
        }
        return page;
    }

    /**
     * The author parameter is added only for a non-empty authorId, and num=10 appears either way.
     * Example: ("a7","9") gives .../upmaster?num=10&author=a7&infoid=9, and (null,"9") gives
     * ?num=10&infoid=9. No value is URL-encoded.
     */
    static String buildUploaderUrl(String authorId, String infoId) {
        StringBuilder buf = new StringBuilder("http://feed.recommend.example");
        buf.append("/recommend/feed/upmaster");
        if (authorId != null && !"".equals(authorId)) {
            buf.append("?num=10").append("&author=").append(authorId);
        } else {
            buf.append("?num=10");
        }
        buf.append("&infoid=").append(infoId);
        return buf.toString();
    }
}
