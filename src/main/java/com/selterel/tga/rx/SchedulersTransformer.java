package com.selterel.tga.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs the upstream on the io scheduler and delivers on the main thread.
 */
public class SchedulersTransformer<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> upstream) {
        // subscribeOn puts the upstream work on io. observeOn moves delivery to the main thread,
        // so subscribers may touch views.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
