/*
 * Timer settings read by TimerPresenter: start delay, period and time unit, defaulting to no delay
 * and a period of one second.
 */
package com.selterel.livearch.presenter.params;

import com.selterel.livearch.presenter3.BaseParams;

import java.util.concurrent.TimeUnit;

public class TimerParams extends BaseParams{
    long delay = 0;
    long period = 1;
    TimeUnit unit = TimeUnit.SECONDS;

    public long getDelay() {
        return delay;
    }


    public long getPeriod() {
        return period;
    }


    public TimeUnit getUnit() {
        return unit;
    }
}
