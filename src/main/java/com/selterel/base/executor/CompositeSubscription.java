package com.selterel.base.executor;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds scheduled tasks so that they can be cancelled together.
 */
public class CompositeSubscription {
    private final List<TaskSubscription> subscriptions = new ArrayList<>();

    public synchronized void add(TaskSubscription subscription) {
        // A null subscription is ignored.
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    /**
     * Cancels every held task and then forgets them; tasks added afterwards need another cancel.
     */
    public synchronized void cancel() {
        for (TaskSubscription subscription : subscriptions) {
            subscription.cancel();
        }
        subscriptions.clear();
    }
}
