/*
 * Reads the rewards array of an open-box message into a list of strings. parseResult emits a chat
 * item carrying that entity only when the list holds at least one reward; otherwise the message
 * yields an empty result.
 */
package com.selterel.chatmsg.parse;

import com.selterel.chat.parse.AbstractParser;
import com.selterel.chat.parse.BaseParseResult;
import com.selterel.chat.parse.Message2;
import com.selterel.chatmsg.entity.OpenBoxEntity;
import com.selterel.lzroom.chatlist.model.ChatMsgItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OpenBoxParser extends AbstractParser<OpenBoxEntity> {
    @Override
    protected OpenBoxEntity parseRawString(String msg) {
        OpenBoxEntity entity = null;
        try {
            entity = new OpenBoxEntity();
            // A missing rewards array makes optJSONArray return null, so length() throws, the
            // catch runs and the reward list is never set.
            JSONArray jsonArray = CommonParse.getMsgJson(msg).optJSONArray("rewards");
            List<String> rewardList = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                rewardList.add(jsonArray.getString(index));
            }
            entity.setRewardList(rewardList);
        } catch (Exception e){
            e.printStackTrace();
        }
        return entity;
    }

    @Override
    protected BaseParseResult<OpenBoxEntity> parseResult(Message2<OpenBoxEntity> message) {
        BaseParseResult<OpenBoxEntity> result;
        if (message.data == null || message.data.getRewardList() == null || message.data.getRewardList().size() == 0) {
            result = emptyResult();
        }else {
            // The chat item reuses the message type as its chat type and is stored only in the
            // DATA_CHAT slot.
            result = new ParseResult<OpenBoxEntity>(message.type, message.data);
            ChatMsgItem chatMsg = new ChatMsgItem();
            chatMsg.setType(message.type);
            chatMsg.setData(message.data);
            result.commonData[ParseResult.DATA_CHAT] = chatMsg;
        }
        return result;
    }
}
