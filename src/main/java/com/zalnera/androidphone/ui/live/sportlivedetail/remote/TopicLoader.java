/*
 * Loads and votes on topics through the sports API, and posts the resulting topic lists to a
 * Handler. Loading and voting share requestTopics, which returns a list only for a reply with code
 * 200 and a data array. The async variants run the request on ThreadPool and send a message only
 * when a list came back. Voting also records the chosen option in the local topic table.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.remote;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.database.TopicDao;
import com.zalnera.android.data.topic.TopicData;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicLoader {

    public static List<TopicData> fetchTopicsByBusiness(long businessid, int businessType) {
        Bundle params = new Bundle();
        params.putString("businessid", Long.toString(businessid));
        params.putString("businesstype", Integer.toString(businessType));
        return requestTopics("http://sports-api.example/topic/v1/get", params);
    }

    public static List<TopicData> voteTopic(long topicID, long optionID) {
        Bundle params = new Bundle();
        params.putString("topicid", Long.toString(topicID));
        params.putString("optionid", Long.toString(optionID));
        return requestTopics("http://sports-api.example/topic/v1/vote", params);
    }

    /**
     * Any exception, from the request, the JSON or the parse, is caught and logged, so the method
     * returns null instead of throwing; an empty data array gives an empty list.
     */
    private static List<TopicData> requestTopics(String url, Bundle params) {
        try {
            String content = HttpUtils.httpGets(url, params).getData();
            if (content != null) {
                JSONObject json = new JSONObject(content);
                if (json.getInt("code") == 200) {
                    JSONArray datas = json.optJSONArray("data");
                    if (datas != null) {
                        List<TopicData> result = new ArrayList<>();
                        // Every array index adds one entry, holding whatever TopicData.parse
                        // returns for that element.
                        for (int i = 0, size = datas.length(); i < size; ++i) {
                            JSONObject child = datas.optJSONObject(i);
                            TopicData topic = TopicData.parse(child);
                            result.add(topic);
                        }
                        return result;
                    }
                }
            }
        } catch (Exception exception) {
            LogUtils.error("TopicList" + exception);
        }
        return null;
    }

    /**
     * Values of Message.what that let one handler tell a loaded list from a vote result.
     */
    private static final int MSG_LOAD = 1;
    private static final int MSG_VOTE = 2;

    /**
     * Sends MSG_LOAD with the list on success; unlike the vote variant, the handler is not checked
     * for null.
     */
    public static void loadTopicsAsync(final long businessid, final int businessType,
            final Handler handler) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                final List<TopicData> topics = fetchTopicsByBusiness(businessid, businessType);
                if (topics != null) {
                    Message msg = Message.obtain();
                    msg.what = MSG_LOAD;
                    msg.obj = topics;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    public static void voteTopicAsync(final long topicID, final long optionID,
            final Handler handler, Context context) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                final List<TopicData> topics = voteTopic(topicID, optionID);
                // The vote result is posted only with a handler and a non-null list, so a failed
                // vote sends no message.
                if (handler != null && topics != null) {
                    Message msg = Message.obtain();
                    msg.what = MSG_VOTE;
                    msg.obj = topics;
                    handler.sendMessage(msg);
                }
            }
        });
        // Runs on the calling thread right after the task is queued, so the vote is stored locally
        // whatever the network request returns.
        TopicDao.getInstance(context).insertTopic(topicID, optionID);
    }
}
