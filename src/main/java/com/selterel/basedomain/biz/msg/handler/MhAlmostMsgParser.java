/*
 * Posts non-null task-almost-done messages through notifyResult; the callback argument must be
 * non-null for anything to be posted, and parse always returns true.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.TaskCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 消息处理器：任务即将达成
 */
public class MhAlmostMsgParser extends BaseMsgParser<TaskCallback> {
    @Override
    boolean parse(MsgConfig config, final PollMsgBean msg, final TaskCallback callback) {
        if (msg != null && callback != null) {
            notifyResult(new Runnable() {
                @Override
                public void run() {
                    // 分发给已注册的回调，而非参数
                    MhAlmostMsgParser.this.callback.onTask(msg);
                }
            });

        }
        return true;
    }
}
