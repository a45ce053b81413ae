/*
 * Runs Rx observables for a model off the main thread. subscribeAsync subscribes on the io
 * scheduler, delivers on the injected scheduler, and records the subscription, so one unsubscribe
 * call cancels every pending request.
 */
package com.selterel.basedomain.biz.base;

import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.basedomain.scheduler.SchedulerProvider;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BaseModel2 {


    protected SchedulerProvider schedulerProvider;
    /**
     * Created lazily by addSubscription and replaced once unsubscribed, so the model keeps working
     * after unsubscribe.
     */
    private CompositeSubscription subscriptions;


    public BaseModel2(SchedulerProvider schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
    }


    public void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }


    protected void subscribeAsync(Observable observable, SafeSubscriber subscriber) {
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(schedulerProvider.getScheduler())
                .subscribe(subscriber));
    }


    protected void addSubscription(Subscription subscription) {
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }


}
