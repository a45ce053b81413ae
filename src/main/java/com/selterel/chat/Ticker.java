/*
 * Timing source that can be started and that notifies registered listeners of connects and
 * disconnects.
 */
package com.selterel.chat;

public interface Ticker {

    interface TickerListener {
        void onConnected();
        void onDisconnected();
    }

    void addListener(TickerListener listener);

    void start();

    long getInterval();

    long getDelay();
}
