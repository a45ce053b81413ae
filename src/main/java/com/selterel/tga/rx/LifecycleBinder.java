package com.selterel.tga.rx;

import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.rx.lifecycle.LayoutEvent;
import com.selterel.tga.clean.rx.lifecycle.ServiceEvent;

import rx.Observable;

/**
 * Ends a stream with the life of the screen a presenter's deps belong to: the activity, else the
 * fragment, else the view (until it leaves its window), else the service (until it is destroyed).
 * Deps with no owner at all leave the stream as it is.
 */
public final class LifecycleBinder {

    private LifecycleBinder() {
    }

    public static <T> Observable.Transformer<T, T> bind(ActivityDeps deps) {
        // The first owner found wins, in this order: activity, fragment, view, service.
        if (deps != null) {
            if (deps.getLifecycleProvider() != null) {
                return deps.getLifecycleProvider().<T>bindToLifecycle();
            }
            if (deps.getLifecycleEvents() != null) {
                return deps.getLifecycleEvents().<T>bindToLifecycle();
            }
            if (deps.getLifecycleBinder() != null) {
                return deps.getLifecycleBinder().<T>bindUntilLayoutEvent(LayoutEvent.ONDETACHEDFROMWINDOW);
            }
            if (deps.getLifecycleHelper() != null) {
                return deps.getLifecycleHelper().<T>bindUntilServiceEvent(ServiceEvent.ONDESTORY);
            }
        }
        // A pass-through for null deps or deps with no owner. The stream then runs until it ends
        // on its own.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable;
            }
        };
    }
}
