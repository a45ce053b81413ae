/*
 * Logs entry, then, when config, message and callback are all non-null, posts onOpenBox through
 * notifyResult; config is only checked, not read. The null checks repeat inside the posted task
 * before the call, and parse always returns true.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.OpenBoxCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.utils.log.Logger2;

/**
 * 开宝箱消息处理器
 */
public class MhOpenBoxMsgParser extends BaseMsgParser<OpenBoxCallback> {
    @Override
    boolean parse(final MsgConfig config, final PollMsgBean msg, final OpenBoxCallback callback) {
        Logger2.debug("进入了OpenBoxParser中的parse方法");
        if (config != null && msg != null && callback != null) {
            notifyResult(new Runnable() {
                @Override
                public void run() {
                    if (callback != null && msg != null) {
                        callback.onOpenBox(msg);
                    }
                }
            });
        }
        return true;
    }
}
