/*
 * Forwards each non-null message unchanged to a DrawEnvelopeSubCallback's onDetail through
 * notifyResult, the subtype letting a listener be registered on its own; parse always returns
 * true.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.DrawEnvelopeSubCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 依赖监听消息
 */
public class FollowMsgParser2 extends BaseMsgParser<DrawEnvelopeSubCallback> {
    @Override
    public boolean parse(MsgConfig config, final PollMsgBean msg, final DrawEnvelopeSubCallback callback) {
        if (msg != null && callback != null) {
            notifyResult(new Runnable() {
                @Override
                public void run() {
                    callback.onDetail(msg);
                }
            });
        }
        return true;
    }
}
