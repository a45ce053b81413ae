/*
 * Application base class that publishes its own lifecycle callbacks as ApplicationEvent values on
 * a BehaviorSubject, so streams bound through bindUntilApplicationEvent stop when the chosen event
 * arrives. Each callback runs the superclass first and then emits.
 */
package com.selterel.tga.clean.rx;

import android.app.Application;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.selterel.tga.clean.rx.lifecycle.ApplicationEvent;
import com.selterel.tga.clean.rx.lifecycle.ApplicationLifecycle;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.subjects.BehaviorSubject;

public class RxApp extends Application implements ApplicationLifecycle {

    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a binding made after
     * onCreate still sees the current state.
     */
    private final BehaviorSubject<ApplicationEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilApplicationEvent(@NonNull ApplicationEvent event) {
        // The returned transformer ends the bound stream once the subject emits event.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleSubject.onNext(ApplicationEvent.ONCREATE);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        lifecycleSubject.onNext(ApplicationEvent.ONLOWMEMORY);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        lifecycleSubject.onNext(ApplicationEvent.ONTERMINATE);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Emitted for every trim level, since level is not passed on.
        lifecycleSubject.onNext(ApplicationEvent.ONTRIMMENORY);
    }
}
