/*
 * Posts balance-update messages to onCommon through notifyResult once both the message and the
 * callback argument are non-null; parse always returns true.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.CommonCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 余额更新
 *
 */
public class UpgradeBalanceMsgParser extends BaseMsgParser<CommonCallback> {
    @Override
    boolean parse(MsgConfig config, final PollMsgBean msg, final CommonCallback callback) {
        if (msg != null && callback != null) {
            notifyResult(new Runnable() {
                @Override
                public void run() {
                    // 分发给已注册的回调，而非参数
                    UpgradeBalanceMsgParser.this.callback.onCommon(msg);
                }
            });
        }
        return true;
    }
}
