package com.selterel.livearch.presenter2;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * The default Ticker, on RxJava's computation scheduler.
 */
public class TickerPresenter implements Ticker {

    @Override
    public Observable<Long> interval(long delay, long period, TimeUnit unit) {
        // Never completes on its own; subscribers must dispose it to stop the ticks.
        return Observable.interval(delay, period, unit);
    }
}
