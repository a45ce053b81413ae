/*
 * Hands draw-red-envelope messages to the callback's onDetail on the manager's executor, after
 * filtering them by envelope type.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.DrawEnvelopeCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;

public class DrawRedEnvelopeParser extends BaseMsgParser<DrawEnvelopeCallback> {
    @Override
    public boolean parse(MsgConfig context, final PollMsgBean msg, final DrawEnvelopeCallback callback) {
        // A missing message or envelope still returns true, meaning handled, so MsgParserManager
        // does not run parsing again for it.
        if(msg == null || msg.getEnvelopeBean() == null){
            return true;
        }
        // only envelope types 5 and 6 are forwarded to the callback
        int val = msg.getEnvelopeBean().getType();
        int type = val;
        if(type == 5 || type == 6){
            notifyResult(new Runnable() {
                @Override
                public void run() {
                    // The null checks run on the executor thread when the task executes, not when
                    // the task is posted.
                    if(callback != null && msg != null)
                        callback.onDetail(msg);
                }
            });
        }

        return true;
    }
}
