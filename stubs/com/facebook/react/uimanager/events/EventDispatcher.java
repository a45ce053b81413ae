/*
 * Stand-in for React Native (com.facebook.react), the JavaScript engine and host that the live-room
 * pages run their React pages in; no served version fits the code. It has only the members the
 * program calls and runs no JavaScript: hands each view event to the script-side emitter, which drops it, since no script runs.
 */
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

public class EventDispatcher {
    private final RCTEventEmitter emitter = new RCTEventEmitter() {
        @Override
        public void receiveEvent(int targetTag, String eventName, WritableMap event) {
        }
    };

    /**
     * Runs the event at once; React Native batches dispatched events per frame.
     */
    public void dispatchEvent(Event event) {
        event.dispatch(emitter);
    }
}
