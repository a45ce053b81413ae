/*
 * Receives task messages; MhAlmostMsgParser delivers them to its registered callback of this type.
 */
package com.selterel.basedomain.biz.msg.callbacks;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 消息，任务
 */
public interface TaskCallback extends BaseCallback {
    void onTask(PollMsgBean pollMsgBean);
}
