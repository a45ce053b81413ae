/*
 * Presenter for LongdanReceiveDialog with no behaviour of its own. loadDatas only defers to the
 * base class, and clicks and server errors are ignored.
 */
package com.selviren.liveroom.module.live.common.longdan;

import android.view.View;

import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragPresenter;

public class LongdanReceivePresenter extends BaseMvpDialogFragPresenter<LongdanReceiveDialog> {
    @Override
    protected void onClick(View view, String tag) {

    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent errorEvent) {

    }
}
