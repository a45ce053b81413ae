/*
 * Ticker that never moves. Its delay is zero, its interval stays at its initial zero, and adding
 * listeners or starting it has no effect.
 */
package com.selterel.chat.replay;

import com.selterel.chat.Ticker;

public class LocalClock implements Ticker {

    private long time = 0;

    @Override
    public long getDelay() {
        return 0;
    }

    @Override
    public void addListener(Ticker.TickerListener listener) {

    }

    @Override
    public long getInterval() {
        return time;
    }

    @Override
    public void start() {

    }
}
