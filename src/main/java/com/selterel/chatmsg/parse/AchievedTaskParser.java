/*
 * Turns a raw task-achieved push message into an AchievedTaskEntity, and then into a chat item
 * only when the message belongs to the room being viewed. parseRawString reads the room fields
 * from the msg object, then the nested mission, its rewards and the host reward list. parseResult
 * compares the entity's room id with the parse manager's current room id and fills the first
 * common-data slot only on a match. Parse exceptions are printed rather than thrown, so the caller
 * can get a partly filled entity.
 */
package com.selterel.chatmsg.parse;

import com.selterel.utils.common.NumberUtil;
import com.selterel.basedomain.entity.TaskAchievedMissionEntity;
import com.selterel.basedomain.entity.clean.task.RewardsBean;
import com.selterel.chat.parse.AbstractParser;
import com.selterel.chat.parse.MessageResult;
import com.selterel.chat.parse.ParsedMessage;
import com.selterel.chatmsg.entity.AchievedTaskEntity;
import com.selterel.lzroom.chatlist.model.ChatMsgItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AchievedTaskParser extends AbstractParser<AchievedTaskEntity> {
    @Override
    protected AchievedTaskEntity parseRawString(String rawString) {
        // Stays null only when getMsgJson itself throws; any exception after the entity is created
        // returns it partly filled.
        AchievedTaskEntity achievedTaskEntity = null;
        try {
            JSONObject msgJson = CommonParse.getMsgJson(rawString);
            achievedTaskEntity = new AchievedTaskEntity();
            // With no msg object, msgJson is null and this call throws, so an empty entity with
            // room id 0 is returned.
            achievedTaskEntity.setRoomId(msgJson.optInt("roomId"));
            achievedTaskEntity.setRoomName(msgJson.optString("roomName"));
            achievedTaskEntity.setRoomDomain(msgJson.optString("roomDomain"));
            // The mission entity is attached even when the mission object is absent, so a
            // successful parse yields an empty mission rather than null.
            TaskAchievedMissionEntity taskAchievedMissionEntity = new TaskAchievedMissionEntity();
            JSONObject missionObject = msgJson.optJSONObject("mission");
            if (missionObject != null) {
                taskAchievedMissionEntity.setId(missionObject.optInt("id"));
                taskAchievedMissionEntity.setName(missionObject.optString("name"));
                taskAchievedMissionEntity.setStage(missionObject.optInt("stage"));
                taskAchievedMissionEntity.setDay(missionObject.optString("day"));

                TaskAchievedMissionEntity.Rewards rewards = new TaskAchievedMissionEntity.Rewards();
                // A mission without "rewards" gets empty rewards rather than null.
                JSONObject rewardsObject = missionObject.optJSONObject("rewards");
                if (rewardsObject == null) {
                    rewardsObject = new JSONObject();
                }
                rewards.setBoxId(rewardsObject.optString("boxId"));

                JSONArray hostArray = rewardsObject.optJSONArray("host");
                List<RewardsBean> rewardsBeanList = new ArrayList<>();
                if (hostArray != null) {
                    // getJSONObject throws for an entry that is not an object; the exception skips
                    // the attachment of the mission, leaving the entity's mission null.
                    for (int i = 0; i < hostArray.length(); i++) {
                        JSONObject hostObject = hostArray.getJSONObject(i);
                        if (hostObject != null) {
                            RewardsBean rewardsBean = new RewardsBean();
                            rewardsBean.setCount(hostObject.optInt("count"));
                            rewardsBean.setDescription(hostObject.optString("description"));
                            rewardsBean.setIcon(hostObject.optString("icon"));
                            rewardsBeanList.add(rewardsBean);
                        }
                    }
                }
                // An absent host array still produces an empty list, not null.
                rewards.setHost(rewardsBeanList);
                taskAchievedMissionEntity.setRewards(rewards);
            }
            achievedTaskEntity.setTaskAchievedMissionEntity(taskAchievedMissionEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return achievedTaskEntity;
    }

    @Override
    protected MessageResult<AchievedTaskEntity> parseResult(ParsedMessage<AchievedTaskEntity> message) {
        // The current room id arrives as a string and is parsed with 0 given as the fallback
        // argument.
        int roomId = NumberUtil.parseInt(getParseMananger().getRoomInfo().getRoomId(), 0);
        // On a null entity or a room mismatch the result is still returned, but commonData[0] is
        // left unset.
        ParseResult result = new ParseResult(message.type, message.data);
        if (message.data != null && roomId == message.data.getRoomId()) {
            ChatMsgItem chatMsgItem = new ChatMsgItem();
            chatMsgItem.setType(message.type);
            chatMsgItem.setData(message.data);
            result.commonData[0] = chatMsgItem;
        }
        return result;
    }
}
