/*
 * Reports LEAVE_ROOM for the message's user through notifyResult whenever config, msg, user and
 * callback are all non-null. No room or uid check is made, and the user is read from the bean
 * inside the Runnable.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.UserStatusCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.biz.msg.entity.MsgUserStatus;
import com.selterel.basedomain.entity.PollMsgBean;

public class LeaveRoomParser extends BaseMsgParser<UserStatusCallback> {

    @Override
    public boolean parse(MsgConfig config, final PollMsgBean msg, final UserStatusCallback callback) {
        if (config == null || msg == null || msg.getUser() == null || callback == null) return true;

        // Handle leave.
        notifyResult(new Runnable() {
            @Override
            public void run() {
                callback.onUserStatus(msg.getUser(), MsgUserStatus.LEAVE_ROOM);
            }
        });

        return true;
    }

}
