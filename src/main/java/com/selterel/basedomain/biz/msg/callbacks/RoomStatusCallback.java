package com.selterel.basedomain.biz.msg.callbacks;

import com.selterel.basedomain.biz.msg.entity.MsgRoomStatus;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 房间状态回调
 */
public interface RoomStatusCallback extends BaseCallback {

    /**
     * 房间状态回调
     * @param roomStatus 房间状态
     * @param bean 相关消息
     */
    void onRoomStatus(MsgRoomStatus roomStatus,PollMsgBean bean);
}
