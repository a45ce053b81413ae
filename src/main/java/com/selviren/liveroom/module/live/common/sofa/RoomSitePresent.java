/*
 * Presenter for RoomSiteFragment. It maps the click tags set in the fragment's initEvents to add,
 * less, dismiss and confirm, and sends the bid to the server through LiveApiServer.robSofa. It
 * closes the dialog when the "action_get_sofa_response" event arrives, whatever data the event
 * carries.
 */
package com.selviren.liveroom.module.live.common.sofa;

import android.support.annotation.NonNull;
import android.view.View;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragPresenter;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.SiteRecord;
import com.selviren.liveroom.serverapi.LiveApiServer;

public class RoomSitePresent extends BaseMvpDialogFragPresenter<RoomSiteFragment> {

    @Override
    protected void loadDatas() {
        super.loadDatas();
        mapEvent("action_get_sofa_response", new Event.EventCallback() {
            @Override
            public boolean onEvent(String name, Object data) {
                // dismissAllowingStateLoss lets the dialog close even if the response arrives
                // after the host has saved its state.
                mFragment.dismissAllowingStateLoss();
                return true;
            }
        });
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent data) {

    }

    @Override
    protected void onClick(View view, String tag) {
        if ("plus".equals(tag)) {
            mFragment.add();
        } else if ("less".equals(tag)) {
            mFragment.less();
        } else if ("cancel".equals(tag)) {
            mFragment.dismiss();
        } else if ("ensure".equals(tag)) {
            mFragment.confirm();
        }
    }

    void rob(@NonNull SiteRecord.SofaUserRecord sofa, int num) {
        // The room id comes from the RoomModel singleton and, like num, is converted to text; the
        // seat is identified by sofa.sofaId.
        LiveApiServer.robSofa(RoomModel.getInstance().getRoomId() + "", String.valueOf(num), sofa.sofaId);
    }
}
