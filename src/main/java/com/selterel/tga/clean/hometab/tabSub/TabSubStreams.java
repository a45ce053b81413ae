/*
 * Holds one response's streams as two lists, one for unsubscribed rooms and one for subscribed
 * rooms, set and read through plain accessors.
 */
package com.selterel.tga.clean.hometab.tabSub;

import com.selterel.basedomain.entity.clean.common.Stream;

import java.util.List;

public class TabSubStreams {
    /**
     * May be null until its setter is called; the setters store the given lists by reference.
     */
    private List<Stream> unsubscribedStreams;
    private List<Stream> subscribedStreams;

    public List<Stream> getUnsubscribedStreams() {
        return unsubscribedStreams;
    }

    public void setUnsubscribedStreams(List<Stream> unsubscribedStreams) {
        this.unsubscribedStreams = unsubscribedStreams;
    }

    public List<Stream> getSubscribedStreams() {
        return subscribedStreams;
    }

    public void setSubscribedStreams(List<Stream> subscribedStreams) {
        this.subscribedStreams = subscribedStreams;
    }
}
