package com.selterel.livearch.presenter;

import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;

import com.selterel.livearch.view.ContextProvider;

/**
 * A view's presenter that follows the lifecycle of the registry it is given: each event of the
 * registry reaches the method of the same name here (through LifecyclePresenter_LifecycleAdapter).
 */
public class LifecyclePresenter<V extends ContextProvider> extends ViewPresenter<V> {

    private LifecycleRegistry lifecycleRegistry;

    public LifecyclePresenter(LifecycleRegistry lifecycleRegistry, V view) {
        super(view);
        this.lifecycleRegistry = lifecycleRegistry;
        // This runs from a subclass's super() call, before the subclass's own constructor body, so
        // fields set there are not yet assigned in onAttachContext.
        if (view != null) {
            onAttachContext(view.getContext());
        }
        // With a null registry the presenter gets no lifecycle events. A registry already past
        // CREATED replays the missed events when the observer is added.
        if (lifecycleRegistry != null) {
            lifecycleRegistry.addObserver(new LifecyclePresenter_LifecycleAdapter(this));
        }
    }

    public LifecycleRegistry getLifecycleRegistry() {
        return lifecycleRegistry;
    }

    /**
     * Called once, when the presenter is made, with its view's context and before any lifecycle
     * event reaches it.
     */
    protected void onAttachContext(Context context) {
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
