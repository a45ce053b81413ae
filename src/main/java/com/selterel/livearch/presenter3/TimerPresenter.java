/*
 * Runs a timer through the Ticker model and reports each emitted value to a TickCallback on the
 * main thread, through the base class's default transformer.
 */
package com.selterel.livearch.presenter3;

import com.selterel.livearch.presenter.callback.TickCallback;
import com.selterel.livearch.presenter.params.TimerParams;
import com.selterel.livearch.presenter2.Ticker;
import com.selterel.livearch.rx.DefaultResultObserver;

import io.reactivex.Observable;

public class TimerPresenter extends BasePresenter2<Ticker, TimerParams, TickCallback, Long> {
    /**
     * A timer never completes, so a running one is disposed before binding (or reloading) again.
     */
    @Override
    public void bind(TimerParams params, TickCallback view) {
        dispose();
        super.bind(params, view);
    }

    @Override
    public Observable<Long> fetch(TimerParams params, TickCallback tickCallback) {
        // Without a model the stream fails at once, and the default observer's onError prints the
        // stack trace instead of ticking.
        if(model == null){
            return Observable.error(new NullPointerException());
        }

        return model.interval(params.getDelay(), params.getPeriod(), params.getUnit());
    }

    @Override
    public DefaultResultObserver<Long> createObserver(TimerParams params, final TickCallback callback) {
        // Only onNext is overridden, so errors and completion keep DefaultResultObserver's
        // handling; a null callback just drops ticks.
        return new DefaultResultObserver<Long>(){
            @Override
            public void onNext(Long aLong) {
                super.onNext(aLong);
                if(callback != null){
                    callback.onTick(aLong);
                }
            }
        };
    }
}
