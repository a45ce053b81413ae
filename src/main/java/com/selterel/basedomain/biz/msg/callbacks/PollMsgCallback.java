package com.selterel.basedomain.biz.msg.callbacks;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 回调:任务成就
 */
public interface PollMsgCallback extends BaseCallback {
    /**
     * 收到任务成就消息
     *
     * @param bean 数据
     */
    void onStart(PollMsgBean bean);

    /**
     * 奖励中包含宝箱
     *
     * @param bean 数据
     */
    void onProgress(PollMsgBean bean);

    /**
     * 当前房间的任务成就
     *
     * @param bean 数据
     */
    void onFinish(PollMsgBean bean);
}
