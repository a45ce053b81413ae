/*
 * Forwards every non-null event bean to EventCallback.onEvent through notifyResult. A null bean or
 * a null callback is dropped without notice, and parse returns true either way.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.EventCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;

public class EventMessageParser extends BaseMsgParser<EventCallback> {

    @Override
    public boolean parse(MsgConfig config, final PollMsgBean bean, final EventCallback callback) {
        if (bean == null || callback == null) return true;

        notifyResult(new Runnable() {
            @Override
            public void run() {
                callback.onEvent(bean);
            }
        });
        return true;
    }

}
