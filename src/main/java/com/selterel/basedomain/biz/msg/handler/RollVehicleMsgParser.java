/*
 * Calls onHeadline when the message position equals "headline" and ignores other positions. The
 * call is made directly inside parse rather than through notifyResult, so it runs on the thread
 * that invokes parse; parse always returns true.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.BroadcastCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 消息处理器:滚动载具
 */
public class RollVehicleMsgParser extends BaseMsgParser<BroadcastCallback> {
    @Override
    boolean parse(MsgConfig config, PollMsgBean bean, BroadcastCallback callback) {
        if (callback != null && bean != null) {
            String position = bean.getPosition();
            if ("headline".equals(position)) {
                callback.onHeadline(bean);
            }
        }
        return true;
    }
}
