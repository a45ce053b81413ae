/*
 * Fills gift details on the message via GiftInfoHelper.fillGiftInfo for its item type and posts
 * onDetail through notifyResult only when that call returns non-null; parse always returns true.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.DrawEnvelopeCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 回馈通知
 */
public class PaybackNoticeMsgParser extends BaseMsgParser<DrawEnvelopeCallback> {
    @Override
    boolean parse(final MsgConfig config, final PollMsgBean msg, final DrawEnvelopeCallback callback) {
        if (GiftInfoHelper.fillGiftInfo(msg, msg.getItemType()) != null) {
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
