/*
 * Base presenter that holds a service model and a CompositeSubscription collecting its Rx
 * subscriptions.
 */
package com.selterel.basedomain.g.a;

import com.selterel.basedomain.common.ServiceContext;

import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter2<T extends ServiceContext> {

    protected CompositeSubscription subscriptions;

    public BasePresenter2(T model){
        this.model = model;
        subscriptions = new CompositeSubscription();
    }

    protected T model;

    /**
     * After the first call subscriptions is null, so later calls do nothing and code adding to it
     * must check for null.
     */
    public void unsubscribeAll(){
        if (subscriptions != null && !subscriptions.isUnsubscribed()){
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

}
