package com.selterel.livearch.viewmodel;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

/**
 * An object that lives as long as the screen whose context it is given: when that context is a
 * LifecycleOwner, each of its lifecycle events reaches the method of the same name here (through
 * LifecycleObject_LifecycleAdapter), so a subclass releases its work in onDestroy.
 */
public class LifecycleObject implements GenericLifecycleObserver {

    /**
     * Built in the field initializer, before the constructor registers this, because adding the
     * observer can deliver catch-up events at once.
     */
    private final LifecycleObject_LifecycleAdapter adapter = new LifecycleObject_LifecycleAdapter(this);

    public LifecycleObject(Context context) {
        // With any other context no event ever arrives, so onDestroy never runs and a subclass
        // must release its work itself.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        adapter.onStateChanged(source, event);
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
