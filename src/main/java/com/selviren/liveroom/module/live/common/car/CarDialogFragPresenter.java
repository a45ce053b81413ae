/*
 * Presenter for the car dialog that feeds the car list into the fragment and handles its buy
 * button. loadDatas maps two events: one carries a fresh server list record, the other reuses the
 * list cached in RoomModel. It sends -1 on the full-screen chat visibility event when it loads and
 * 1 when it is destroyed, so the two calls come as a pair across the dialog's life.
 */
package com.selviren.liveroom.module.live.common.car;

import android.view.View;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragPresenter;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.CardListRecord;
import com.selviren.liveroom.record.UserCarRecord;
import com.selviren.liveroom.utils.ViewUtil;

import java.util.List;

public class CarDialogFragPresenter extends BaseMvpDialogFragPresenter<CarDialogFragment> {

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // The payload is cast to CardListRecord, so this key must carry that type; a null payload
        // leaves the list unchanged.
        mapEvent("get_car_list", new Event.EventCallback() {
            @Override
            public boolean onEvent(String key, Object obj) {
                if (obj != null) {
                    CardListRecord record = (CardListRecord) obj;
                    List<UserCarRecord> data = record.getData();
                    mFragment.fillCarList(data);
                }
                return true;
            }
        });
        // Ignores its payload and refills from the list cached in RoomModel.
        mapEvent("update_car_list_ui", new Event.EventCallback() {
            @Override
            public boolean onEvent(String s, Object o) {
                mFragment.fillCarList(RoomModel.getInstance().getCarList());
                return true;
            }
        });
        Event.dispatchCustomEvent("room_full_screen_chat_view_visibility", -1);
    }

    @Override
    protected void onClick(View v, String tag) {
        // The mall opens only for the "buycar" tag and only when the login check passes, and the
        // dialog is then dismissed.
        if ("buycar".equals(tag) && ViewUtil.isLogin(mFragment.getActivity(), "", "请先登录")) {
            YoyoExt.getInstance().getYoyoAgent().gotoCarMall(mFragment.getContext());
            mFragment.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Sent before super.onDestroy, reversing the -1 dispatched in loadDatas.
        Event.dispatchCustomEvent("room_full_screen_chat_view_visibility", 1);
        super.onDestroy();
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }

}
