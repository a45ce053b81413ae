/*
 * React Native event that delivers "onClickBack" to the JavaScript handler of the view with the
 * given tag.
 */
package com.selterel.tga.clean.react.event;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ClickBackEvent extends Event<ClickBackEvent> {
    public ClickBackEvent(int viewTag, long timestampMs) {
        super(viewTag);
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        // Dispatched without a payload, so the JavaScript handler receives only the event itself.
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
    }

    @Override
    public String getEventName() {
        return "onClickBack";
    }
}
