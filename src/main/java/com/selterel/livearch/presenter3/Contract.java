/*
 * Pairs a presenter's data stream with its result observer; BasePresenter2.load calls both with
 * the same arguments.
 */
package com.selterel.livearch.presenter3;

import com.selterel.livearch.rx.DefaultResultObserver;

import io.reactivex.Observable;

public interface Contract<R extends BaseParams, C extends Marker, T> {

    Observable<T> fetch(R params, C callback);

    DefaultResultObserver<T> createObserver(R params, C callback);

}
