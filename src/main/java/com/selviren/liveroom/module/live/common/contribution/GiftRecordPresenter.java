/*
 * Wires two named events to the gift-record fragment. A gift-list update re-runs the fragment's
 * setData against the RoomModel list, and a live-end event is taken with no action. Clicks and
 * server errors are ignored.
 */
package com.selviren.liveroom.module.live.common.contribution;

import android.view.View;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragPresenter;

public class GiftRecordPresenter extends BaseMvpFragPresenter<GiftRecordFragment> {

    @Override
    protected void loadDatas() {
        super.loadDatas();
        mapEvent("update_receive_gift_list", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                mFragment.setData();
                return true;
            }
        });
        mapEvent("room_end_live", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                // Returns true like the update handler but leaves the list and view unchanged.
                return true;
            }
        });
    }

    @Override
    protected void onClick(View v, String eventType) {

    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }

}
