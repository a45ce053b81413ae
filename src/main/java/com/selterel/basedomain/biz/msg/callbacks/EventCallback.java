/*
 * Declares one hook through which a message-stream entity is handed to a listener.
 */
package com.selterel.basedomain.biz.msg.callbacks;

import com.selterel.basedomain.entity.PollMsgBean;

public interface EventCallback extends BaseCallback {

    /**
     * 消息通知分发
     *
     * @param bean 消息流实体
     */
    void onEvent(PollMsgBean bean);

}
