/*
 * Event carrying a subscription count and a SubInfo, both settable after construction. getRoomId
 * and isHasSub read through to the SubInfo and fall back to null and false when none is set.
 * Because of that fallback, they do not throw on an instance built with the no-argument
 * constructor.
 */
package com.selterel.tga.clean.event;

import com.selterel.basedomain.entity.clean.SubInfo;

public class SubscribeEvent {

    private int count = 0;

    private SubInfo subInfo;

    public SubscribeEvent() {
    }

    public SubscribeEvent(int count, SubInfo subInfo) {
        this.count = count;
        this.subInfo = subInfo;
    }

    public SubInfo getSubInfo() {
        return subInfo;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public void setSubInfo(SubInfo subInfo) {
        this.subInfo = subInfo;
    }

    public String getRoomId(){
        return subInfo == null ? null : subInfo.getRoomId();
    }

    public boolean isHasSub(){
        return subInfo == null ? false : subInfo.isHasSub();
    }
}
