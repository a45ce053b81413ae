/*
 * Posts the message's supported sport room id to onSportRoom through notifyResult, checking for a
 * null message only when the posted task runs; parse always returns true.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.SportRoomCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 转场：提供该次event消息的roomId
 *
 */
public class FeeSwitchMsgParser extends BaseMsgParser<SportRoomCallback> {
    @Override
    boolean parse(MsgConfig config, final PollMsgBean msg, final SportRoomCallback callback) {
        notifyResult(new Runnable() {
            @Override
            public void run() {
                if (msg != null) {
                    callback.onSportRoom(msg.getSupportSportRoomId());
                }
            }
        });
        return true;
    }

}
