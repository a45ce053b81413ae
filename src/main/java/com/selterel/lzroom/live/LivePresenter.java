/*
 * Presenter for LiveView that adds nothing beyond the lifecycle-bound behaviour of BasePresenter.
 */
package com.selterel.lzroom.live;

import android.arch.lifecycle.LifecycleRegistry;

import com.selterel.livearch.presenter.BasePresenter;

public class LivePresenter extends BasePresenter<LiveView> {
    public LivePresenter(LifecycleRegistry lifecycle, LiveView view) {
        super(lifecycle, view);
    }

}
