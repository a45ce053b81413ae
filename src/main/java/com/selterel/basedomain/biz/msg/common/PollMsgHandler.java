/*
 * Contract for a step that turns one polled message into another; MsgConfig stores one as
 * processor.
 */
package com.selterel.basedomain.biz.msg.common;

import com.selterel.basedomain.entity.PollMsgBean;

public interface PollMsgHandler {
    PollMsgBean process(PollMsgBean msg);
}
