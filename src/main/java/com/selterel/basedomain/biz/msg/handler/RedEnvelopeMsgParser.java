/*
 * Posts onEnvelope through notifyResult only for messages whose envelope bean has type 5 or 6, and
 * only when config, message and callback are non-null; parse always returns true.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.EnvelopeCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 红包
 */

public class RedEnvelopeMsgParser extends BaseMsgParser<EnvelopeCallback> {
    @Override
    public boolean parse(MsgConfig config, final PollMsgBean msg, final EnvelopeCallback callback) {
        if (config != null && msg != null && callback != null) {
            // A missing envelope bean yields type 0, which never matches; for example type 5 is
            // posted while type 3 is dropped.
            int type = msg.getEnvelopeBean() != null ? msg.getEnvelopeBean().getType() : 0;
            if (msg.getEnvelopeBean() != null && (type == 5 || type == 6)) {
                notifyResult(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && msg != null) {
                            callback.onEnvelope(msg);
                        }
                    }
                });
            }
        }
        return true;
    }
}
