/*
 * Event pairing an index with a poll message. The two-argument constructor marks the caller's
 * message as coming from a special user before storing it, so a null message throws
 * NullPointerException there.
 */
package com.selterel.tga.clean.event;

import com.selterel.basedomain.entity.PollMsgBean;

public class PollMessageEvent {
    private int index = 0;
    private PollMsgBean pollMsg;

    public PollMessageEvent(){}

    public PollMessageEvent(int index, PollMsgBean pollMsg) {
        this.index = index;
        pollMsg.setFromSpecialUser(true);
        this.pollMsg = pollMsg;
    }

    public int getIndex() {
        return index;
    }

    public PollMsgBean getPollMsg() {
        return pollMsg;
    }
}
