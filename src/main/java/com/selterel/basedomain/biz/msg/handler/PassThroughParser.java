/*
 * Forwards every message unchanged to Listener.onMessage through notifyResult, without null checks
 * or filtering, and parse always returns true. Listener extends BaseCallback so it can serve as
 * this parser's callback type.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.BaseCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;

public class PassThroughParser extends BaseMsgParser<PassThroughParser.Listener> {
    @Override
    boolean parse(MsgConfig config, final PollMsgBean msg, final Listener listener) {
        notifyResult(new Runnable() {
            @Override
            public void run() {
                listener.onMessage(msg);
            }
        });
        return true;
    }

    public interface Listener extends BaseCallback {
        void onMessage(PollMsgBean msg);
    }
}
