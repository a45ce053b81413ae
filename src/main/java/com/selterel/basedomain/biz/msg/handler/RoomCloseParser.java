/*
 * Emits MsgRoomStatus.CLOSE with the bean through notifyResult for any non-null bean when a
 * callback is present. config is never read, so no room or stream check is made, and parse always
 * returns true.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.RoomStatusCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.biz.msg.entity.MsgRoomStatus;
import com.selterel.basedomain.entity.PollMsgBean;

public class RoomCloseParser extends BaseMsgParser<RoomStatusCallback> {

    @Override
    public boolean parse(MsgConfig config, final PollMsgBean bean, final RoomStatusCallback callback) {
        if (bean == null || callback == null) return true;

        notifyResult(new Runnable() {
            @Override
            public void run() {
                // Notify room close.
                callback.onRoomStatus(MsgRoomStatus.CLOSE, bean);
            }
        });

        return true;
    }

}
