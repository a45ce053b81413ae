/*
 * Presenter for the cover fragment; it ignores both server error events and click actions, so the
 * fragment works without presenter logic.
 */
package com.selviren.liveroom.module.live.pull.container;

import android.view.View;

import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragPresenter;

public class LiveCoverPresenter extends BaseMvpFragPresenter<LiveCoverFragment>{
    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }

    @Override
    protected void onClick(View v, String action) {

    }
}
