/*
 * Presenter for DialogFragmentContainer that closes the dialog when the "chat_close_audience"
 * event arrives. It also reports the dialog's appearance and removal to the room's full-screen
 * chat view through a custom event.
 */
package com.selviren.liveroom.module.live.common.dialogcontainer;

import android.view.View;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragPresenter;

public class DialogFragPresenterContainer extends BaseMvpDialogFragPresenter<DialogFragmentContainer> {
    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }

    @Override
    protected void onClick(View view, String tag) {

    }

    @Override
    public void loadDatas() {
        super.loadDatas();
        mapEvent("chat_close_audience", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object data) {
                mFragment.dismiss();
                return false;
            }
        });
        // Full-screen dialogs send -3 and half-screen ones send -1. onDestroy sends the matching
        // positive value, 3 or 1, so each load is paired with its opposite. The mode is read from
        // the container's package-private WINDOW_FLAG.
        Event.dispatchCustomEvent("room_full_screen_chat_view_visibility", "1".equals(mFragment.WINDOW_FLAG)?-3:-1);
    }

    @Override
    public void onDestroy() {
        Event.dispatchCustomEvent("room_full_screen_chat_view_visibility", "1".equals(mFragment.WINDOW_FLAG)?3:1);
        super.onDestroy();
    }
}
