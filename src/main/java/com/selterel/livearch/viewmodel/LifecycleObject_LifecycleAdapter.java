/*
 * Sends each Lifecycle.Event from a LifecycleOwner to the same-named method on the wrapped
 * LifecycleObject. Any event without a matching branch, such as ON_ANY, calls nothing.
 */
package com.selterel.livearch.viewmodel;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

public class LifecycleObject_LifecycleAdapter implements GenericLifecycleObserver {
    final LifecycleObject receiver;

    /**
     * Package-private, so only classes in this package can wrap a receiver.
     */
    LifecycleObject_LifecycleAdapter(LifecycleObject receiver) {
        this.receiver = receiver;
    }

    public Object getReceiver() {
        return this.receiver;
    }

    /**
     * The source argument is not used, and each event matches at most one branch.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {

        if (event == Lifecycle.Event.ON_CREATE) {
            receiver.onCreate();
        }
        if (event == Lifecycle.Event.ON_START) {
            receiver.onStart();
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            receiver.onResume();
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            receiver.onPause();
        }
        if (event == Lifecycle.Event.ON_STOP) {
            receiver.onStop();
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            receiver.onDestroy();
        }
    }
}
