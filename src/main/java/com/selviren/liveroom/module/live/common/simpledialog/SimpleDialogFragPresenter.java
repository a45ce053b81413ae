/*
 * Presenter for SimpleDialogFragment. It closes the dialog when the "chat_close_audience" event
 * arrives. It also brackets the dialog's life with two "room_full_screen_chat_view_visibility"
 * events: a negative value when data loads and the matching positive value on destroy, 3 for the
 * contribution page and 1 otherwise.
 */
package com.selviren.liveroom.module.live.common.simpledialog;

import android.view.View;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragPresenter;

public class SimpleDialogFragPresenter extends BaseMvpDialogFragPresenter<SimpleDialogFragment> {
    @Override
    public void loadDatas() {
        super.loadDatas();
        mapEvent("chat_close_audience", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object data) {
                mFragment.dismiss();
                return false;
            }
        });

        Event.dispatchCustomEvent("room_full_screen_chat_view_visibility", "contribution".equals(mFragment.fragName) ? -3 : -1);
    }


    @Override
    protected void handleServerErrorEvent(ServerErrorEvent data) {
    }

    @Override
    protected void onClick(View view, String tag) {

    }

    @Override
    public void onDestroy() {

        // Sent before super.onDestroy, while mFragment can still be read for fragName.
        Event.dispatchCustomEvent("room_full_screen_chat_view_visibility", "contribution".equals(mFragment.fragName) ? 3 : 1);//销毁时重置
        super.onDestroy();
    }
}
