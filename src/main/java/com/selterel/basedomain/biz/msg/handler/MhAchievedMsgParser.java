/*
 * Dispatches a task-achievement message as ordered calls in the posted task: onStart always, then,
 * when the message carries a mission entity and its room id equals config.getVipType(), onProgress
 * if the rewards name a box, followed by onFinish. parse always returns true.
 */
package com.selterel.basedomain.biz.msg.handler;

import android.text.TextUtils;

import com.selterel.basedomain.biz.msg.callbacks.PollMsgCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.TaskAchievedMissionEntity;

/**
 * 任务成就消息处理器
 */
public class MhAchievedMsgParser extends BaseMsgParser<PollMsgCallback> {
    @Override
    boolean parse(final MsgConfig config, final PollMsgBean msg, final PollMsgCallback callback) {
        if (msg != null && callback != null) {
            notifyResult(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(msg);
                    TaskAchievedMissionEntity taskAchievedMissionEntity = msg.getTaskAchievedMissionEntity();
                    if (taskAchievedMissionEntity != null && config.getVipType() == msg.getRoomId()) {
                        String boxId = taskAchievedMissionEntity.getRewards().getBoxId();
                        // A box id such as " NULL " trims and lowercases to "null", so it counts
                        // as no box and onProgress is skipped.
                        if (!TextUtils.isEmpty(boxId) && !"null".equals(boxId.trim().toLowerCase())) {
                            callback.onProgress(msg);
                        }
                        callback.onFinish(msg);
                    }
                }
            });
        }
        return true;
    }


}
