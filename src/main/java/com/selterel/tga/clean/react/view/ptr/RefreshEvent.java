/*
 * React Native event for a refresh start, sent under the name "topRefresh" to the view with the
 * given tag with no payload.
 */
package com.selterel.tga.clean.react.view.ptr;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class RefreshEvent extends Event<RefreshEvent> {

    public RefreshEvent(int viewTag, long timestampMs) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return "topRefresh";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
    }
}
