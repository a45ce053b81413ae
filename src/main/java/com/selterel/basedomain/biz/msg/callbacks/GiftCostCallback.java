package com.selterel.basedomain.biz.msg.callbacks;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 礼物消耗回调
 * <p>
 * 警告：回调会伴随UI生命周期，不要做一些耗时过长的事，否则将引起UI长时间停顿卡顿
 */
public interface GiftCostCallback extends BaseCallback {

    /**
     * 礼物消耗回调
     *
     * @param bean       消息body
     * @param costAmount 消耗类型标记
     */
    void onGiftCost(PollMsgBean bean, int costAmount);

}
