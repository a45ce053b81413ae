/*
 * Receives box-opening messages, which MhOpenBoxMsgParser posts through notifyResult.
 */
package com.selterel.basedomain.biz.msg.callbacks;

import com.selterel.basedomain.entity.PollMsgBean;

/***
 *  开宝箱消息回调。
 */
public interface OpenBoxCallback extends BaseCallback {

    void onOpenBox(PollMsgBean pollMsgBean);
}
