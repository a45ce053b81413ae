package com.selterel.livearch.presenter;

import android.arch.lifecycle.GenericLifecycleObserver;

/**
 * Passes lifecycle events to a LifecyclePresenter by calling its method of the same name, for
 * example ON_STOP calls onStop. getReceiver returns the presenter.
 */
public class LifecyclePresenter_LifecycleAdapter implements GenericLifecycleObserver {

	final LifecyclePresenter presenter;

	/**
	 * Package-private, so it is created only from this package.
	 */
	LifecyclePresenter_LifecycleAdapter(LifecyclePresenter presenter) {
		this.presenter = presenter;
	}

	public Object getReceiver() {
		return presenter;
	}

	@Override
	public void onStateChanged(android.arch.lifecycle.LifecycleOwner source,
			android.arch.lifecycle.Lifecycle.Event event) {
		// Each event matches at most one of these separate checks. ON_ANY matches none.
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_CREATE) {
			presenter.onCreate();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_START) {
			presenter.onStart();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_RESUME) {
			presenter.onResume();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_PAUSE) {
			presenter.onPause();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_STOP) {
			presenter.onStop();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_DESTROY) {
			presenter.onDestroy();
		}
	}
}
