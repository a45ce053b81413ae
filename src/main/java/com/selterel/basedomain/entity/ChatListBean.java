/*
 * Serializable holder pairing a list of PollMsgBean messages with a long from value and an int
 * next value; the setters store whatever they are given, including a null msgs list.
 */
package com.selterel.basedomain.entity;

import java.io.Serializable;
import java.util.List;

public class ChatListBean implements Serializable {
    private long from;
    private int next;
    private List<PollMsgBean> msgs;

    public long getFrom() {
        return from;
    }

    public List<PollMsgBean> getMsgs() {
        return msgs;
    }

    public int getNext() {
        return next;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public void setMsgs(List<PollMsgBean> msgs) {
        this.msgs = msgs;
    }

    public void setNext(int next) {
        this.next = next;
    }
}
