package com.selterel.livearch.presenter2;

import com.selterel.livearch.presenter.Presenter;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * Model of a timer: emits 0, 1, 2, ... after the delay and then once each period.
 */
public interface Ticker extends Presenter {

    /**
     * Both delay and period are counted in unit.
     */
    Observable<Long> interval(long delay, long period, TimeUnit unit);
}
