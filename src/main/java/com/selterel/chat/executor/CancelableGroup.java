/*
 * Collects distinct Cancelable handles so that one cancel call stops them all. Adding and
 * cancelling both lock on the list, and the group is empty after each cancel.
 */
package com.selterel.chat.executor;

import java.util.ArrayList;
import java.util.List;

public class CancelableGroup implements Cancelable {

    private List<Cancelable> cancelables = new ArrayList<>();

    public void add(Cancelable cancelable) {
        synchronized (cancelables) {
            // Duplicates are detected with equals, so a handle is cancelled at most once per
            // cancel pass.
            if (!cancelables.contains(cancelable)) {
                cancelables.add(cancelable);
            }
        }

    }

    @Override
    public void cancel() {
        synchronized (cancelables) {
            for (Cancelable cancelable : cancelables) {
                if (cancelable != null) {
                    cancelable.cancel();
                }
            }
            // Clearing the list lets the group be reused, and handles added later are untouched by
            // earlier cancels.
            cancelables.clear();
        }
    }

}
