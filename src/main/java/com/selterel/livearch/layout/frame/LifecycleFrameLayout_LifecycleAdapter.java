package com.selterel.livearch.layout.frame;

import android.arch.lifecycle.GenericLifecycleObserver;

/**
 * Relays lifecycle events to a LifecycleFrameLayout by calling the method named after each event,
 * for example ON_START calls onStart. getReceiver returns the wrapped layout.
 */
public class LifecycleFrameLayout_LifecycleAdapter implements GenericLifecycleObserver {

	final LifecycleFrameLayout frameLayout;

	/**
	 * Package-private, so only classes in this package can create the adapter.
	 */
	LifecycleFrameLayout_LifecycleAdapter(LifecycleFrameLayout frameLayout) {
		this.frameLayout = frameLayout;
	}

	public Object getReceiver() {
		return frameLayout;
	}

	@Override
	public void onStateChanged(android.arch.lifecycle.LifecycleOwner source,
			android.arch.lifecycle.Lifecycle.Event event) {
		// The checks are independent, but at most one matches a given event. ON_ANY matches none
		// of them and is ignored.
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_CREATE) {
			frameLayout.onCreate();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_START) {
			frameLayout.onStart();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_RESUME) {
			frameLayout.onResume();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_PAUSE) {
			frameLayout.onPause();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_STOP) {
			frameLayout.onStop();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_DESTROY) {
			frameLayout.onDestroy();
		}
	}
}
