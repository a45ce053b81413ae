package com.selterel.livearch.layout.linar;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout with a lifecycle of its own that follows its screen's: when the context is a
 * LifecycleOwner, each of its events reaches the method of the same name here (through
 * LifecycleLinearLayout_LifecycleAdapter) and is passed on to this view's registry, which the
 * view's presenter observes.
 */
public class LifecycleLinearLayout extends LinearLayout implements LifecycleRegistryOwner {

    /**
     * Starts in INITIALIZED and changes state only through the event methods below.
     */
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public LifecycleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With another context the registry never leaves INITIALIZED, and this view's presenters
        // hear no events. A screen that has already started replays the missed events when the
        // observer is added, so a view built late catches up.
        if (context instanceof LifecycleOwner) {
            // Built once and reused for every event.
            final LifecycleLinearLayout_LifecycleAdapter adapter = new LifecycleLinearLayout_LifecycleAdapter(this);
            ((LifecycleOwner) context).getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    adapter.onStateChanged(source, event);
                }
            });
        }
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    public void onCreate() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public void onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    public void onResume() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    public void onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        // Presenters observing this registry get their onDestroy from here.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }
}
