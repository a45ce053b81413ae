/*
 * Receives a message's details through onDetail, posted by several parsers here.
 */
package com.selterel.basedomain.biz.msg.callbacks;

import com.selterel.basedomain.entity.PollMsgBean;

/**
 * 消息详情回调
 */
public interface DrawEnvelopeCallback extends BaseCallback {

    void onDetail(PollMsgBean pollMsgBean);
}
