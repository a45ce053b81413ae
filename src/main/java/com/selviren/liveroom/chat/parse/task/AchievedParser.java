/*
 * Handles a challenge task completion notice. The msg object is mapped to a TaskWsRecord, and the
 * mission's rewards decide the banner. When rewards carry a boxId, the banner invites viewers to a
 * treasure box and a system chat message is pushed through the callback for the current room.
 * Otherwise the banner just states the stage is done. The banner is broadcast as
 * action_task_almost_notification. For the current room, a TaskFinishBean with progress 100, the
 * boxId and the host awards is sent as complete_host_task. Any exception ends parsing silently,
 * and every path returns true.
 */
package com.selviren.liveroom.chat.parse.task;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.parse.ParseHelper;
import com.selviren.liveroom.chat.parse.impl.BaseChatParse;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.chat.record.bean.TaskMission;
import com.selviren.liveroom.chat.record.bean.TaskWsRecord;
import com.selviren.liveroom.chat.server.BaseChatCallback;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.giftlayer.FireworksAnimView;
import com.selviren.liveroom.record.ChallengeTaskRecord;

import java.util.List;

import org.json.JSONObject;

/**
 * 动态任务完成提醒
 */
public class AchievedParser extends BaseChatParse<AchievedParser.AchieveChatCallback> {

    @Override
    public boolean parse(String str) {
        try {
            JSONObject msg = new JSONObject(str).optJSONObject("msg");
            if (msg == null) {
                return true;
            }
            final TaskWsRecord taskWsRecord = new Gson().fromJson(msg.toString(), TaskWsRecord.class);
            if (taskWsRecord == null || taskWsRecord.mission == null) {
                return true;
            }
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // A non-empty boxId selects the box variant of the banner together with the system
            // message.
            if (taskWsRecord.mission.rewards != null && !TextUtils.isEmpty(taskWsRecord.mission.rewards.boxId)) { //开启宝箱任务条件
                sb.append(ParseHelper.getTextColorSpan(taskWsRecord.roomName + ": ", Color.parseColor("#fef793")));
                sb.append("我的第").append(ParseHelper.getTextColorSpan(taskWsRecord.mission.stage + "",
                        Color.parseColor("#e7cf2d"))).append("关挑战任务快完成啦  快来领宝箱!");
                ChatMessageRecord messageRecord = new ChatMessageRecord();
                messageRecord.entity = "系统消息：主播完成挑战任务前，来到房间的所有观众在10秒后将会获得宝箱奖励，发送“666”可以提高获奖概率哦！";
                messageRecord.chatType = "mh-achieved";
                // The system message is delivered only when roomId matches the current room. With
                // no callback set, it is built but dropped.
                if (mParseCallBack != null && taskWsRecord.roomId.equals(String.valueOf(RoomModel.getInstance().getRoomId()))) {
                    mParseCallBack.onMessage(messageRecord);
                }
            } else {
                sb.append(ParseHelper.getTextColorSpan(taskWsRecord.roomName + "  ", Color.parseColor("#fef793")));
                sb.append("已完成第").append(ParseHelper.getTextColorSpan(taskWsRecord.mission.stage + "",
                        Color.parseColor("#e7cf2d"))).append("关挑战任务!");
            }
            taskWsRecord.entity = sb;
            Event.dispatchCustomEvent("action_task_almost_notification", taskWsRecord);
            // stage is parsed once here and reused for the record. A non-numeric stage throws, and
            // the catch then skips everything after the banner dispatch.
            int stage = Integer.parseInt(taskWsRecord.mission.stage);
            String boxId = "";
            List<TaskMission.TaskHost> hostAwards = null;
            // Without rewards, boxId stays an empty string and hostAwards stays null, so the bean
            // gets no host awards.
            if (taskWsRecord.mission.rewards != null) {
                boxId = taskWsRecord.mission.rewards.boxId;
                hostAwards = taskWsRecord.mission.rewards.host;
            }
            if (!TextUtils.isEmpty(taskWsRecord.roomId) && taskWsRecord.roomId.equals(String.valueOf(RoomModel.getInstance().getRoomId()))) {  //在此房间内
                    ChallengeTaskRecord record = new ChallengeTaskRecord();
                    record.id = taskWsRecord.mission.id;
                    record.name = taskWsRecord.mission.name;
                    record.day = TextUtils.isEmpty(taskWsRecord.mission.day) ? "" : taskWsRecord.mission.day;
                    record.stage = stage;
                    // Progress is fixed at 100 because this message reports the task as finished.
                    record.progress = 100;
                    FireworksAnimView.TaskFinishBean bean = new FireworksAnimView.TaskFinishBean(record, boxId, 10);
                    if (hostAwards != null) {
                        bean.setHostAwards(hostAwards);
                    }
                    Event.dispatchCustomEvent("complete_host_task", bean);
            }
        } catch (Exception ignored) {

        }
        return true;
    }

    /**
     * Rebroadcasts the system chat message as an action_chat_message_update event and ignores null
     * records.
     */
    public static final class AchieveChatCallback implements BaseChatCallback {

        public void onMessage(ChatMessageRecord chatRecord) {
            if (chatRecord != null) {
                Event.dispatchCustomEvent("action_chat_message_update", chatRecord);
            }
        }
    }//end class
}
