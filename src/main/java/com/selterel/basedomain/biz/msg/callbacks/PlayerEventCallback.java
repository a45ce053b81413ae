package com.selterel.basedomain.biz.msg.callbacks;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 消息:玩家事件
 */
public interface PlayerEventCallback extends DrawEnvelopeCallback{

    /**
     * 玩家事件回调
     *
     * @param bean 消息
     */
    void onPlayerEvent(PollMsgBean bean);
}
