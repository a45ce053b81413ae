package com.selterel.tga.utils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Subscription helpers of the presenters and screens.
 */
public class RxUtils {

    /**
     * The given container, or a new one where it is null or already unsubscribed (an
     * unsubscribed container would cancel each new subscription at once).
     */
    public static CompositeSubscription ensureComposite(CompositeSubscription subscriptions) {
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            return new CompositeSubscription();
        }
        return subscriptions;
    }

    /**
     * Same rule as ensureComposite.
     */
    public static CompositeSubscription ensureSubscription(CompositeSubscription subscriptions) {
        return ensureComposite(subscriptions);
    }

    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
