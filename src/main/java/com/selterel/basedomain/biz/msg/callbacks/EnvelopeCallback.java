/*
 * Receives red-envelope messages; RedEnvelopeMsgParser posts only envelope types 5 and 6.
 */
package com.selterel.basedomain.biz.msg.callbacks;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 红包消息回调
 */
public interface EnvelopeCallback extends BaseCallback {
    void onEnvelope(PollMsgBean pollMsgBean);
}
