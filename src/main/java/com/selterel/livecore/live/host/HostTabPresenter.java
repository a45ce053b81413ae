/*
 * A presenter bound to a lifecycle and a HostTabView that adds nothing beyond the base presenter.
 */
package com.selterel.livecore.live.host;

import android.arch.lifecycle.LifecycleRegistry;

import com.selterel.livearch.presenter.BasePresenter;

public class HostTabPresenter extends BasePresenter<HostTabView> {

    public HostTabPresenter(LifecycleRegistry lifecycle, HostTabView view) {
        super(lifecycle, view);
    }
}
