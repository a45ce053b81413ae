package com.selterel.livearch.base;

import com.selterel.livearch.presenter.Presenter;
import com.selterel.livearch.presenter3.BaseParams;
import com.selterel.livearch.presenter3.BasePresenter2;
import com.selterel.livearch.presenter3.Marker;
import com.selterel.livearch.rx.DefaultResultObserver;

import io.reactivex.Observable;

/**
 * A use case: a BasePresenter2 whose data source is {@link #buildObservable} and whose observer,
 * which hands the result to the callback, is {@link #buildCallback}; {@link #bindCallback} runs it.
 */
public abstract class BasePresenter<D extends Presenter, R extends BaseParams, C extends Marker, T>
        extends BasePresenter2<D, R, C, T> {

    public abstract Observable<T> buildObservable(R params, C callback);

    public abstract DefaultResultObserver<T> buildCallback(R params, C callback);

    /**
     * These two overrides give BasePresenter2 its data source and observer from the use case's
     * build methods.
     */
    @Override
    public Observable<T> fetch(R params, C callback) {
        return buildObservable(params, callback);
    }

    @Override
    public DefaultResultObserver<T> createObserver(R params, C callback) {
        return buildCallback(params, callback);
    }

    /**
     * Runs the use case through bind() with the same params and callback.
     */
    public void bindCallback(R params, C callback) {
        bind(params, callback);
    }
}
