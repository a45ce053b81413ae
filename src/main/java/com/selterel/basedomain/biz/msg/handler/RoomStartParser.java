/*
 * Emits MsgRoomStatus.START with the bean through notifyResult for any non-null bean when a
 * callback is present. config is not read, and parse always returns true.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.RoomStatusCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.biz.msg.entity.MsgRoomStatus;
import com.selterel.basedomain.entity.PollMsgBean;

public class RoomStartParser extends BaseMsgParser<RoomStatusCallback> {

    @Override
    public boolean parse(MsgConfig config, final PollMsgBean bean, final RoomStatusCallback callback) {
        if (bean == null || callback == null) return true;

        notifyResult(new Runnable() {
            @Override
            public void run() {
                callback.onRoomStatus(MsgRoomStatus.START, bean);
            }
        });

        return true;
    }

}
