/*
 * Passes a non-null bean to GiftCallback.onGift through notifyResult. The callback null check
 * happens inside the Runnable, so a Runnable is still posted when the callback is null; parse
 * always returns true.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.GiftCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;

public class ExtraInfoParser extends BaseMsgParser<GiftCallback> {

    @Override
    boolean parse(MsgConfig config, final PollMsgBean bean, final GiftCallback callback) {
        if (bean == null) return true;

        notifyResult(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onGift(bean);
                }
            }
        });
        return true;
    }

}
