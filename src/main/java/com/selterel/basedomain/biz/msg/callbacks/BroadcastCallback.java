package com.selterel.basedomain.biz.msg.callbacks;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 广播回调接口
 * <p>
 * 警告：回调会伴随UI生命周期，不要做一些耗时过长的事，否则将引起UI长时间停顿卡顿
 */
public interface BroadcastCallback extends BaseCallback {

    /**
     * 连击数更新
     *
     * @param bean  消息
     * @param count 连击数
     */
    void onCountUpdate(PollMsgBean bean, int count);

    /**
     * 走马灯
     *
     * @param pollMsgBean 消息
     */
    void onHeadline(PollMsgBean pollMsgBean);

    /**
     * 广播回调
     *
     * @param bean 广播详情
     */
    void onBroadcast(PollMsgBean bean);

}
