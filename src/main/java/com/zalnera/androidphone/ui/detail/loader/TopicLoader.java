/*
 * Loads the topic and poll list for a business id and type. loadTopic stores the callback and
 * fetches on a pool thread. parseTopic turns the JSON into a TopicModel holding Topic items and
 * their Option lists, and the result is kept in the shared topic field. The handler passes that
 * field to the callback on the handler's thread.
 */
package com.zalnera.androidphone.ui.detail.loader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.detail.model.data.Option;
import com.zalnera.androidphone.ui.detail.model.data.Topic;
import com.zalnera.androidphone.ui.detail.model.data.TopicModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicLoader {

    /**
     * Set by the pool thread before message 1 is sent, and read by the handler. It is null when
     * parseTopic rejects the reply.
     */
    private TopicModel topic;
    private TopicCallback callback;

    // 解析话题列表数据
    private TopicModel parseTopic(String text) {
        // Returns null for empty text, a missing or empty data array, a code other than 200, or
        // any parse error. The data check runs first, but a non-200 reply that has data still
        // yields null.
        if (TextUtils.isEmpty(text)) return null;
        TopicModel topicModel = new TopicModel();
        try {

            JSONObject json = new JSONObject(text);
            int errorCode = json.optInt("code");
            String msg = json.optString("msg");
            JSONArray array = json.optJSONArray("data");
            if(array == null || array.length() == 0) {
                return null;
            }
            if(errorCode != 200) {
                return null;
            }
            // Each data entry becomes a Topic. Options are attached only when the entry has a
            // non-empty options array; otherwise its options list is left unset.
            ArrayList<Topic> topictModels = new ArrayList<Topic>();
            for(int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Topic topicItem = new Topic();
                topicItem.setId(item.optString("id"));
                topicItem.setSubject(item.optString("subject"));
                topicItem.setIcon(item.optString("icon"));
                topicItem.setType(item.optString("type"));
                topicItem.setTitle(item.optString("title"));
                JSONArray optionsArray= item.optJSONArray("options");
                if(optionsArray != null && optionsArray.length() > 0) {
                    ArrayList<Option> optionModels = new ArrayList<Option>();
                    for(int j = 0; j < optionsArray.length(); j++) {
                        JSONObject option = optionsArray.getJSONObject(j);
                        Option optionModel = new Option();
                        optionModel.setId(option.optString("id"));
                        optionModel.setOption(option.optString("option"));
                        optionModel.setResult(option.optString("result"));
                        // flag reads as false when it is absent.
                        optionModel.setFlag(option.optBoolean("flag"));
                        optionModels.add(optionModel);
                    }
                    topicItem.setOptionsList(optionModels);
                }
                topictModels.add(topicItem);
            }
            topicModel.setTopicList(topictModels);
            if(topicModel != null){
                // The stored code is always 200, because every other code returned earlier.
                topicModel.setErrorCode(errorCode);
                topicModel.setMessage(msg);
            }
        } catch (Exception e) {
            LogUtils.error("get topic error " + e.getMessage());
            topicModel = null;
        }
        return topicModel;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg == null) {
                return;
            }
            // Message 1 forwards topic even when it is null, so callers must handle a null model.
            // Message 2 from a failed fetch is ignored, and no callback runs.
            switch (msg.what) {
                case 1:
                    if(callback != null) {
                        callback.onTopicLoaded(topic);
                    }
                    break;
                case 2:
                    break;
            }
        }
    };

    public void loadTopic(final String businessId, final String businessType, TopicCallback callback) {
        this.callback = callback;
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle params = new Bundle();
                    params.putString("businessid", businessId);
                    params.putString("businesstype", businessType);
                    // If the fetch returns null, the getData call below throws and the task ends
                    // with message 2.
                    BaseLocalModel localModel = HttpUtils.httpGets("http://sports.mobile.example/topic/v1/get", params);
                    String content = localModel.getData();
                    // A parse failure does not throw: it leaves topic null and still sends message
                    // 1.
                    topic = parseTopic(content);
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    LogUtils.error("get topic error " + e.getMessage());
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    public interface TopicCallback {
        void onTopicLoaded(TopicModel topic);
    }
}
