package com.selterel.basedomain.biz.msg.callbacks;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 *  刮刮卡
 */
public interface TicketCallback extends BaseCallback {
        /**
         * 刮刮卡回调
         * @param pollMsgBean tag 中携带 SportTicket 的消息
         */
    void onTicket(PollMsgBean pollMsgBean);

}
