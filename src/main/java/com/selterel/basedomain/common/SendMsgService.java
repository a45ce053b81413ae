/*
 * Declares one call that sends a SendMsgParam and emits the resulting PollMsgBean.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.SendMsgParam;

import rx.Observable;

/**
 * 发送消息
 */

public interface SendMsgService extends ServiceContext {
    Observable<PollMsgBean> sendMessage(SendMsgParam sendMsg);
}
