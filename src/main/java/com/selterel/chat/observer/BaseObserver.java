/*
 * Base class for a stage that receives values of one type and emits another to a single downstream
 * observer. subscribe records that observer once, adds it to a composite of subscriptions and then
 * calls the onSubscribe hook. dispose marks the stage disposed and disposes everything collected,
 * including the downstream observer.
 */
package com.selterel.chat.observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class BaseObserver<T,V>implements ObserverSubject<T,V>{

    protected AtomicBoolean subscribed = new AtomicBoolean();
    protected AtomicBoolean disposed = new AtomicBoolean();
    protected Observer2<V> observer;
    private Subscription2 subscriptions = new CompositeSubscription2();

    public void onSubscribe(Observer2<V> observer) {
        if(disposed.get()){
            return;
        }
    }

    @Override
    public void add(Subscription2 subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void onNext(T t) {
        if(disposed.get()){
            return;
        }
    }

    public void subscribe(Observer2<V> subscribe) {
        // Only the first subscriber is kept; later calls and calls after dispose are ignored.
        if(disposed.get()||subscribed.get()){
            return;
        }
        this.observer = subscribe;
        add(observer);
        subscribed.set(true);
        onSubscribe(subscribe);
    }

    public void reset() {
        // Clears both flags so that subscribe works again; subscriptions that were already
        // disposed are not restored.
        disposed.set(false);
        subscribed.set(false);
    }

    @Override
    public void dispose() {
        // Other stages check the disposed flag to stop their loops, so it is set before the
        // subscriptions are disposed.
        subscribed.set(false);
        disposed.set(true);
        if(subscriptions!=null){
            subscriptions.dispose();
        }
    }


}
