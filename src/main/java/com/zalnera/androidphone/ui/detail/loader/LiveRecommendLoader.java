/*
 * Loads live-room recommendations related to a video. loadRecommend builds the query parameters on
 * the calling thread. A pool thread then fetches JSON, turns each data entry into a LiveRecmdModel
 * with parseModel, and posts either the list or an error to the handler. The handler forwards it
 * to the callback given to the constructor, on the handler's thread.
 */
package com.zalnera.androidphone.ui.detail.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.detail.model.data.LiveRecmdModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 隔壁直播推荐业务
 */
public class LiveRecommendLoader {
    /**
     * Fixed at construction and used for every load. It must be non-null, because the handler
     * invokes it directly.
     */
    private LiveRecommendCallback callback;

    /**
     * Bound to the looper of the thread that constructs the loader. what 0 carries the error code
     * in arg1 and the text in obj; what 1 carries the list of models in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 0:
                    callback.onError(msg.arg1, (String) msg.obj);
                    break;
                case 1:
                    callback.onLoaded((ArrayList<LiveRecmdModel>) msg.obj);
                    break;
            }
        }
    };

    public LiveRecommendLoader(LiveRecommendCallback callback) {
        this.callback = callback;
    }

    /**
     * Copies the room fields by their JSON keys. Absent strings become empty and absent numbers
     * become 0 through the opt getters. Tag fields are set only when a tag object exists. Returns
     * null only for a null input.
     */
    public LiveRecmdModel parseModel(JSONObject liveJson) {
        if (liveJson == null) {
            return null;
        }
        LiveRecmdModel livePlay = new LiveRecmdModel();
        livePlay.id = liveJson.optString("id");
        livePlay.selteRelId = liveJson.optString("longzhuid");
        livePlay.title = liveJson.optString("title");
        livePlay.image = liveJson.optString("image");
        livePlay.imageType = liveJson.optInt("imagetype");
        livePlay.url = liveJson.optString("url");
        livePlay.categoryId = liveJson.optString("categoryid");

        livePlay.startTime = liveJson.optInt("starttime");
        livePlay.onlineCount = liveJson.optInt("onlinecount");
        livePlay.source = liveJson.optInt("source");
        livePlay.cid = liveJson.optString("cid");
        livePlay.streamType = liveJson.optInt("streamtype");
        livePlay.type = liveJson.optInt("type");

        livePlay.roomCounts = liveJson.optInt("roomcounts");
        livePlay.target = liveJson.optString("target");
        livePlay.link = liveJson.optString("link");

        JSONObject jtag = liveJson.optJSONObject("tag");
        if (jtag != null) {
            livePlay.tagName = jtag.optString("name");
            livePlay.tagCharColor = jtag.optString("charcolor");
            livePlay.tagBgColor = jtag.optString("bgcolor");
        }
        return livePlay;
    }

    public void loadRecommend(final Context context, final long vid, final long channelId) {
        final Bundle params = new Bundle();

        // Both ids are sent when the channel id is set and differs from the vid: vid 12 with
        // channel 34 gives "12,34". Otherwise only the vid is sent, so vid 12 with channel 0 or 12
        // gives "12".
        if (channelId != 0 && channelId != vid) {
            params.putString("id", vid + "," + channelId);
        } else {
            params.putString("id", "" + vid);
        }

        // The common parameters from DataCommon are merged in after the id. The bundle is final so
        // the background task can read it.
        params.putAll(DataCommon.getBipParam(context));
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpWrapperClient.Builder builder = new OkHttpWrapperClient.Builder();
                    // Caching, cookies and redirects are turned off, and the bundle becomes a
                    // UTF-8 encoded query map for a GET request.
                    OkHttpWrapperClient client = builder.url("http://live.api.example/room/v1/vid/detail")
                            .enableCache(false).cookie(false).redirectSupport(false).get(OkHttpUtils.bundle2Map(params), "UTF-8").build();

                    String content = HttpUtils.doHttp(client).getData();
                    JSONObject json = new JSONObject(content);
                    // Any code other than 200 is reported as an error carrying the server's code
                    // and msg. A missing code reads as 0 and is reported the same way.
                    if ( json.optInt("code") != 200 ) {
                        Message msg = handler.obtainMessage(0);
                        msg.arg1 = json.optInt("code");
                        msg.obj = json.optString("msg");
                        handler.sendMessage(msg);
                    }  else {
                        JSONArray array = json.optJSONArray("data");
                        // A 200 reply without a non-empty data array posts nothing, so neither
                        // callback runs for that load.
                        if (array != null &&  array.length() > 0) {
                            ArrayList<LiveRecmdModel> recomends = new ArrayList<LiveRecmdModel>();
                            for (int i=0;i<array.length();i++) {
                                LiveRecmdModel model = parseModel(array.getJSONObject(i));
                                // A data entry that is not an object makes getJSONObject throw,
                                // which turns the whole load into the -1 error below.
                                if (model != null) recomends.add(model);
                            }
                            Message msg = handler.obtainMessage(1);
                            msg.obj = recomends;
                            handler.sendMessage(msg);
                        }
                    }

                } catch (Exception e) {
                    // Network failures, JSON failures and an unparsable body all end here as error
                    // -1 with the text "Exception".
                    Message msg = handler.obtainMessage(0);
                    msg.arg1 = -1;
                    msg.obj = "Exception";
                    handler.sendMessage(msg);
                    LogUtils.error( "load live recommend err --> " + e);
                }
            }
        });
    }

    public interface LiveRecommendCallback {
        void onLoaded(ArrayList<LiveRecmdModel> models);
        void onError(int errorCode, String errorMsg);
    }
}
