/*
 * Turns stream status messages into onToggle calls: room id 0 gives onToggle(true), and a room id
 * equal to config.getVipType() gives onToggle(false). Messages for any other room are dropped. The
 * Runnable uses the inherited callback field and ignores parse's argument.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.ToggleCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;

public class StreamStatusParser extends BaseMsgParser<ToggleCallback> {

    @Override
    boolean parse(MsgConfig config, final PollMsgBean bean, final ToggleCallback callback) {
        if (bean == null) return true;
        if (bean.getRoomId() != 0 && bean.getRoomId() != config.getVipType()) {
            return true;
        }

        notifyResult(new Runnable() {
            @Override
            public void run() {
                StreamStatusParser.this.callback.onToggle(bean.getRoomId() == 0);
            }
        });
        return true;
    }
}
