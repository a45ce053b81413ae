package com.selterel.basedomain.biz.msg.callbacks;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 通知回调接口
 * <p>
 * 警告：回调会伴随UI生命周期，不要做一些耗时过长的事，否则将引起UI长时间停顿卡顿
 */
public interface NoticeCallback extends BaseCallback {

    /**
     * 通知分发回调
     *
     * @param bean 消息流实体
     */
    void onNotice(PollMsgBean bean);

}
