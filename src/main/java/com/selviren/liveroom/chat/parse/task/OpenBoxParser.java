/*
 * Turns a treasure-box reward result into a TaskBoxRecord chat entry. Non-empty reward strings are
 * collected from msg.rewards. The user is parsed through getBoxUser only when at least one reward
 * remains and a user object exists. The record reaches the callback, tagged mh-openbox, only if
 * that user was built. The nested callback then rebroadcasts it as action_chat_message_update.
 */
package com.selviren.liveroom.chat.parse.task;

import android.text.TextUtils;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.parse.impl.BaseChatParse;
import com.selviren.liveroom.chat.record.bean.TaskBoxRecord;
import com.selviren.liveroom.chat.server.BaseChatCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开宝箱奖励结果
 */
public class OpenBoxParser extends BaseChatParse<OpenBoxParser.BoxParserChatCallback>{
    /**
     * Builds the user through the inherited parseUserRecord with the BoxUser class, then copies
     * guardType and isYearGuard only when those keys are present. Returns null for a null json.
     */
    public TaskBoxRecord.BoxUser getBoxUser(JSONObject json) throws JSONException, InstantiationException, IllegalAccessException {
        TaskBoxRecord.BoxUser boxUser = null;
        if (json != null) {
            boxUser = parseUserRecord(TaskBoxRecord.BoxUser.class, json);
            if(json.has("guardType")){
                boxUser.setGuardType(json.getString("guardType"));
            }
            if(json.has("isYearGuard")){
                boxUser.setIsYearGuard(json.getString("isYearGuard"));
            }
        }
        return boxUser;
    }

    @Override
    public boolean parse(String str) {
        try {
            JSONObject msg = new JSONObject(str).optJSONObject("msg");
            if (msg != null) {
                JSONArray jsonArray = msg.optJSONArray("rewards");
                // An absent or empty rewards array yields nothing.
                if(jsonArray != null && jsonArray.length() > 0){
                    TaskBoxRecord boxRecord = new TaskBoxRecord();
                    List<String> rewards = new ArrayList<>();
                    for(int i = 0; i<jsonArray.length(); i++){
                        String gift = jsonArray.getString(i);
                        // Blank entries are skipped, so a rewards array of an empty string and "a"
                        // keeps only "a".
                        if(!TextUtils.isEmpty(gift)){
                            rewards.add(gift);
                        }
                    }
                    boxRecord.rewards = rewards;
                    JSONObject userObj = msg.optJSONObject("user");
                    // If every entry was blank, no user is parsed, user stays null and no message
                    // is sent.
                    if(rewards.size()>0 && userObj != null) {
                        boxRecord.user = getBoxUser(userObj);
                    }

                    if(boxRecord.user != null && mParseCallBack != null){
                        boxRecord.chatType = "mh-openbox";
                        mParseCallBack.onMessage(boxRecord);
                    }
                }

            }
        } catch (JSONException | InstantiationException | IllegalAccessException ignored) {
        }
        // Returns true whether or not a record was sent, with parse and instantiation errors
        // ignored.
        return true;
    }
    /**
     * Rebroadcasts box results as action_chat_message_update and ignores null records.
     */
    public static final class BoxParserChatCallback implements BaseChatCallback{

        public void onMessage(TaskBoxRecord chatRecord) {
            if (chatRecord != null) {
                Event.dispatchCustomEvent("action_chat_message_update", chatRecord);
            }
        }
    }//end class
}//end class
