/*
 * Handles a near-completion notice for a host's challenge task. The msg object is mapped by Gson
 * into a TaskWsRecord, and a colored banner line showing room name, stage and progress percent is
 * built into its entity. That banner is broadcast as action_task_almost_notification whichever
 * room the notice is for. When the notice's roomId equals the current room from RoomModel, the
 * mission state is also converted to a ChallengeTaskRecord and sent as get_host_task_status.
 */
package com.selviren.liveroom.chat.parse.task;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.parse.ParseHelper;
import com.selviren.liveroom.chat.parse.impl.BaseChatParse;
import com.selviren.liveroom.chat.record.bean.TaskWsRecord;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.ChallengeTaskRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态任务快完成提醒
 */
public class ALMostParser extends BaseChatParse {

    @Override
    public boolean parse(String str) {
        try {
            // A missing msg returns true, while a record without a mission, and every completed
            // run, return false.
            JSONObject msg = new JSONObject(str).optJSONObject("msg");
            if (msg == null) {
                return true;
            }
            final TaskWsRecord taskWsRecord = new Gson().fromJson(msg.toString(), TaskWsRecord.class);
            if (taskWsRecord == null || taskWsRecord.mission == null) {
                return false;
            }
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // Room name and the numbers get separate colors. For example, stage 3 and progress 80
            // render as the room name followed by 即将完成第3关挑战任务 (进度80%).
            sb.append(ParseHelper.getTextColorSpan(taskWsRecord.roomName + " ", Color.parseColor("#fef793")));
            sb.append("即将完成第").append(ParseHelper.getTextColorSpan(taskWsRecord.mission.stage + "",
                    Color.parseColor("#e7cf2d"))).append("关挑战任务 ");
            sb.append("(").append(ParseHelper.getTextColorSpan("进度" + taskWsRecord.mission.progress + "%", Color.parseColor("#e7cf2d"))).append(")");
            taskWsRecord.entity = sb;
            Event.dispatchCustomEvent("action_task_almost_notification", taskWsRecord);
            // roomId is compared as a string with the current room id, so a notice for another
            // room only produces the banner.
            if (!TextUtils.isEmpty(taskWsRecord.roomId) && taskWsRecord.roomId.equals(String.valueOf(RoomModel.getInstance().getRoomId()))) {  //在此房间内
                ChallengeTaskRecord record = new ChallengeTaskRecord();
                record.id = taskWsRecord.mission.id;
                record.name = taskWsRecord.mission.name;
                // A null or empty day becomes an empty string, so record.day is never null.
                record.day = TextUtils.isEmpty(taskWsRecord.mission.day) ? "" : taskWsRecord.mission.day;
                // stage and progress arrive as strings and are converted with Integer.parseInt.
                record.stage = Integer.parseInt(taskWsRecord.mission.stage);
                record.progress = Integer.parseInt(taskWsRecord.mission.progress);
                Event.dispatchCustomEvent("get_host_task_status", record);
            }
        } catch (JSONException ignored) {
        }
        return false;
    }
}
