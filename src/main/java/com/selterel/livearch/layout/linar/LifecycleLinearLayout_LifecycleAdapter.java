package com.selterel.livearch.layout.linar;

import android.arch.lifecycle.GenericLifecycleObserver;

/**
 * Forwards each lifecycle event to the wrapped LifecycleLinearLayout through the method with the
 * matching name, for example ON_PAUSE calls onPause. getReceiver returns that layout.
 */
public class LifecycleLinearLayout_LifecycleAdapter implements GenericLifecycleObserver {

	final LifecycleLinearLayout linearLayout;

	/**
	 * Package-private, so only code in this package creates the adapter.
	 */
	LifecycleLinearLayout_LifecycleAdapter(LifecycleLinearLayout linearLayout) {
		this.linearLayout = linearLayout;
	}

	public Object getReceiver() {
		return linearLayout;
	}

	@Override
	public void onStateChanged(android.arch.lifecycle.LifecycleOwner source,
			android.arch.lifecycle.Lifecycle.Event event) {
		// Each check is separate, and one event matches at most one branch. ON_ANY reaches none of
		// them.
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_CREATE) {
			linearLayout.onCreate();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_START) {
			linearLayout.onStart();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_RESUME) {
			linearLayout.onResume();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_PAUSE) {
			linearLayout.onPause();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_STOP) {
			linearLayout.onStop();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_DESTROY) {
			linearLayout.onDestroy();
		}
	}
}
