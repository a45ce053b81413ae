/*
 * Requests the room's guard list and wires bus events to the fragment. List results reach
 * setGuardList, the viewer's own guard status reaches changeText, an update event repeats the
 * request, and close events dismiss the dialog. The full-screen chat visibility event gets -1 when
 * loading and 1 on destroy.
 */
package com.selviren.liveroom.module.live.common.guard.list;

import android.view.View;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragPresenter;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.GuardListRecord;
import com.selviren.liveroom.record.UserGuardInfoRecord;
import com.selviren.liveroom.serverapi.UserApiServer;
import com.selviren.liveroom.utils.ViewUtil;

public class GuardListDialogFragPresenter extends BaseMvpDialogFragPresenter<GuardListDialogFragment> {
    private UserGuardInfoRecord userGuardInfoRecord;
    @Override
    public void loadDatas() {
        super.loadDatas();
        UserApiServer.getGuardList(RoomModel.getInstance().getRoomId(),1,200);
        mapEvent("get_room_guard_list", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object data) {
                // The fragment splits these items into the online and offline grids.
                mFragment.setGuardList(((GuardListRecord)data).getItems());
                return true;
            }
        });
        mapEvent("chat_close_audience", new Event.EventCallback() {
            @Override
            public boolean onEvent(String s, Object o) {
                mFragment.dismiss();
                return false;
            }
        });
        mapEvent("get_user_guard_info", new Event.EventCallback() {
            @Override
            public boolean onEvent(String event, Object data) {
                // A null payload is ignored, which keeps the last record and the current button
                // text.
                if(data != null){
                    userGuardInfoRecord = (UserGuardInfoRecord)data;
                    mFragment.changeText(userGuardInfoRecord);
                }
                return true;
            }
        });
        mapEvent("close_other_dialog", new Event.EventCallback() {
            @Override
            public boolean onEvent(String s, Object o) {
                mFragment.dismiss();
                return true;
            }
        });
        mapEvent("update_guard_list", new Event.EventCallback() {
            @Override
            public boolean onEvent(String s, Object o) {
                // Only re-sends the request; the new list comes back through the
                // get_room_guard_list handler above.
                UserApiServer.getGuardList(RoomModel.getInstance().getRoomId(),1,200);
                return true;
            }
        });
        Event.dispatchCustomEvent("room_full_screen_chat_view_visibility",-1);
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent errorEvent) {

    }

    @Override
    protected void onClick(View v, String action) {
        // The open button needs a logged-in user: without login the dialog closes, and with login
        // it opens the guard page for the current room and closes, but only when room info is
        // loaded.
        if("open".equals(action)){
            if(ViewUtil.isLogin(getActivity(), "", "登录后才可以开通守护")){
                if(RoomModel.getInstance().getRoomInfoRecord() != null){
                    YoyoExt.getInstance().getYoyoAgent().gotoGuard(mFragment.getContext(),RoomModel.getInstance().getRoomInfoRecord());
                    mFragment.dismiss();
                }
            }else {
                mFragment.dismiss();
            }
        }else if("back".equals(action)){
            mFragment.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        Event.dispatchCustomEvent("room_full_screen_chat_view_visibility", 1);
        super.onDestroy();
    }
}
