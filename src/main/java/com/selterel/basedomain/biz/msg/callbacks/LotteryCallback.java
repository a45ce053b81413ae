package com.selterel.basedomain.biz.msg.callbacks;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 抽奖回调
 */
public interface LotteryCallback extends BaseCallback {

    /**
     * 抽奖回调
     * @param pollMsgBean tag 中携带 SportLottery 的消息
     */
    void onLottery(PollMsgBean pollMsgBean);
}
