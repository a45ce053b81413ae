/*
 * Keeps subscriptions so they can be cancelled together: unkeyed ones go into a
 * CompositeSubscription and keyed ones into a SparseArray, and unsubscribeAll cancels both.
 */
package com.selterel.tga.clean.rx;

import android.util.SparseArray;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SubscriptionManager {

    private CompositeSubscription subscriptions;

    private SparseArray<Subscription> subscriptionsById = new SparseArray<>();


    /**
     * Cancels the subscription under id if it is still active; missing ids are ignored, and remove
     * decides whether the entry is also dropped.
     */
    private void unsubscribe(int id, boolean remove) {
        Subscription existing = subscriptionsById.get(id);

        if (existing == null) return;

        if (!existing.isUnsubscribed()) {
            existing.unsubscribe();
        }
        if (remove)
            subscriptionsById.remove(id);
    }


    public void unsubscribeAll() {
        if (subscriptions != null && !subscriptions.isUnsubscribed())
            subscriptions.unsubscribe();
        // Passes false so the array is not changed while it is indexed by position; removing here
        // would shift later keys and skip entries, so the clear below drops them all at once.
        for (int i = 0; i < subscriptionsById.size(); i++) {
            int id = subscriptionsById.keyAt(i);
            unsubscribe(id, false);
        }
        subscriptionsById.clear();
    }


    public void addSubscription(Subscription subscription) {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it right away, so a
        // fresh one is made after unsubscribeAll.
        if (subscriptions == null || subscriptions.isUnsubscribed())
            subscriptions = new CompositeSubscription();
        subscriptions.add(subscription);
    }
}
