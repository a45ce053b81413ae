package com.selterel.basedomain.biz.msg.callbacks;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 礼物事件回调接口
 * <p>
 * 警告：回调会伴随UI生命周期，不要做一些耗时过长的事，否则将引起UI长时间停顿卡顿
 */
public interface GiftCallback extends BaseCallback {

    /**
     * 礼物事件
     *
     * @param bean 礼物实体
     */
    void onGift(PollMsgBean bean);

}
