/*
 * Emits MsgRoomStatus.END through notifyRoomEnd. For STREAM rooms it fires only when the play id
 * is 0 or equals config.getSourceId(); for every other room type it always fires. notifyRoomEnd
 * uses the inherited callback field, not parse's argument.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.RoomStatusCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.biz.msg.entity.MsgRoomStatus;
import com.selterel.basedomain.biz.msg.entity.RoomType;
import com.selterel.basedomain.entity.PollMsgBean;

public class RoomEndParser extends BaseMsgParser<RoomStatusCallback> {

    /**
     * Notify room ending.
     */
    private void notifyRoomEnd(final PollMsgBean msg) {
        // Checks the inherited field, so the parse argument being non-null does not guarantee a
        // notification.
        if (callback == null) return;
        notifyResult(new Runnable() {
            @Override
            public void run() {
                callback.onRoomStatus(MsgRoomStatus.END, msg);
            }
        });
    }

    /**
     * Handle stream ending or room ending.
     */
    @Override
    public boolean parse(MsgConfig config, PollMsgBean bean, RoomStatusCallback callback) {
        if (bean == null || callback == null) return true;
        if (RoomType.STREAM == config.getRoomType()) {
            // With source id 42, play id 42 or 0 ends the room, while play id 7 is ignored.
            if (bean.getPlayId() == 0 || bean.getPlayId() == config.getSourceId()) {
                // Only notify when no play id is given or it matches the current one.
                notifyRoomEnd(bean);
            }
        } else {
            notifyRoomEnd(bean);
        }

        return true;
    }

}
