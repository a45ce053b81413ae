/*
 * Fetches like and dislike counts for a short video and merges in the current user's stored vote.
 * loadSupport increments a request counter and runs the query on a pool thread, where parseSupport
 * builds the model. The handler delivers success or failure only when the message carries the
 * latest request id, so answers to superseded calls are dropped.
 */
package com.zalnera.androidphone.ui.detail.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.VideoSupportDatabaseHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.detail.model.data.ShortDramaSupportModel;

import org.json.JSONObject;

public class ShortDramaSupportLoader {
    private SupportCallback callback;
    /**
     * Incremented on every loadSupport call and compared with each message's arg1 in the handler.
     */
    private int requestId;
    private Context context;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // only the latest request is delivered
            if (msg != null && msg.arg1 == requestId) {
                switch (msg.what) {
                    case 1:
                        if (callback != null) {
                            callback.onSupportLoaded((ShortDramaSupportModel) msg.obj);
                        }
                        break;
                    case 2:
                        if (callback != null) {
                            // Failure hands over a fresh model with default values rather than
                            // null.
                            callback.onSupportFailed(new ShortDramaSupportModel());
                        }
                        break;
                    case 0:

                        break;
                }
            }
        }
    };

    /**
     * Returns null for empty text or on any exception. Otherwise the vote type comes from the
     * local database, and each count is filled only when its key is present in data, staying at
     * its default when missing.
     */
    private ShortDramaSupportModel parseSupport(Context context, String text, long vid) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        ShortDramaSupportModel model = new ShortDramaSupportModel();

        try {

            JSONObject json = new JSONObject(text);

            int code = json.optInt("err");

            String msg = json.optString("msg");


            JSONObject data = json.optJSONObject("data");

            // Looks up the vote by vid and by username when logged in, or with an empty user
            // otherwise. It runs before data is checked, so it is set even when the counts are
            // absent.
            model.voteType = VideoSupportDatabaseHelper.getInstance(context).getVoteType(vid,
                    AccountPreferences.getLogin(context) ? AccountPreferences.getUsername(context) : "");

            if (data != null && data.length() > 0) {

                String dingName = "pptvapp:ding:";
                // Each count is looked up under its prefix followed by the vid, matching the ids
                // requested in loadSupport.
                if (data.has(dingName+vid)){
                    long dingNum = data.optLong(dingName+vid);
                    model.dingNum = dingNum;
                }

                String caiName = "pptvapp:cai:";
                if (data.has(caiName+vid)){
                    long caiNum = data.optLong(caiName+vid);
                    model.caiNum = caiNum;
                }

            }

        } catch (Exception e) {

            LogUtils.error("get short drama support error " + e.getMessage());
            model = null;

        }

        return model;
    }

    public void loadSupport(final Context context,final long vid, SupportCallback callback){
        ++requestId;
        this.callback = callback;
        this.context = context;
        // Captured so the task tags its message with this call's id even if a newer call
        // increments the counter meanwhile. After calls 1 and 2 in quick succession, the reply
        // tagged 1 is dropped.
        final int currentRequestId = requestId;

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {

                try {

                    // One query requests the same vid under both vote prefixes.
                    String url = String.format("http://apicdn.poll.example/vote/get?id=%s:%s,%s:%s", "pptvapp:ding", vid+"", "pptvapp:cai", vid+"");

                    BaseLocalModel localModel = HttpUtils.httpGet(url, "", null);

                    String content = null;

                    // A null response leaves content null, and the task goes on to post failure.
                    if (localModel != null) {
                        content = localModel.getData();
                    }

                    Message msg = Message.obtain();


                    if (!TextUtils.isEmpty(content)) {
                        ShortDramaSupportModel model = parseSupport(context, content,vid);
                        if (null != model) {
                            msg.what = 1;
                            msg.obj = model;
                            msg.arg1 = currentRequestId;
                            handler.sendMessage(msg);
                            return;
                        }
                    }

                        // Empty content or a failed parse both post failure tagged with this
                        // call's id.
                        msg.what = 2;
                        msg.arg1 = currentRequestId;
                        handler.sendMessage(msg);

                } catch (Exception e) {
                    // An exception here posts no message, so the caller gets neither callback.
                    LogUtils.error(" getShortDaramSupportByVid error");
                }
            }
        });
    }

    public interface SupportCallback {

        void onSupportLoaded(ShortDramaSupportModel model);
        void onSupportFailed(ShortDramaSupportModel model);
    }
}
