/*
 * Event wrapping a message sender's info bean. The no-argument constructor leaves it null, so
 * getSenderInfo can return null.
 */
package com.selterel.tga.clean.event;

import com.selterel.basedomain.entity.clean.ImMessageBean;

public class SenderInfoEvent {
    private ImMessageBean.SenderInfoBean senderInfo;

    public SenderInfoEvent() {
    }

    public SenderInfoEvent(ImMessageBean.SenderInfoBean senderInfo) {
        this.senderInfo = senderInfo;
    }


    public ImMessageBean.SenderInfoBean getSenderInfo() {
        return senderInfo;
    }
}
