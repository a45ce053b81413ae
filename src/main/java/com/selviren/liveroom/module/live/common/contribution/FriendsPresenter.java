/*
 * Presenter for the friends list: it requests the room user's intimate list and filters the reply
 * before handing it to the fragment. The "action_get_friends_list" event carries the server list,
 * and only entries with a positive whole-number intimacy are kept. Clicks on the answer control
 * dispatch a request event, but only while its container is visible.
 */
package com.selviren.liveroom.module.live.common.contribution;

import android.view.View;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragPresenter;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.serverapi.LiveApiServer;

import java.util.ArrayList;
import java.util.List;

public class FriendsPresenter extends BaseMvpFragPresenter<FriendsFragment> {

    @Override
    protected void loadDatas() {
        super.loadDatas();
        mapEvent("action_get_friends_list", new Event.EventCallback() {
            @Override
            public boolean onEvent(String key, final Object obj) {
                // Payloads that are not a List are ignored, leaving the current view unchanged.
                if (obj != null && obj instanceof List) {
                    List<FriendsRecord> data = (List<FriendsRecord>) obj;
                    List<FriendsRecord> list = new ArrayList<FriendsRecord>();
                    for (FriendsRecord record : data) {
                        // The regex accepts only plain digit strings: "007" passes as 7, while
                        // "0", "-3", "" and null are dropped.
                        if(record.intimacy!=null && record.intimacy.matches("\\d+")) {
                            if(Integer.valueOf(record.intimacy)>0) {
                                list.add(record);
                            }
                        }
                    }
                    // Sent even when nothing passes the filter, so the fragment shows its empty
                    // view.
                    mFragment.setData(list);
                }
                return true;
            }
        });
    }

    @Override
    protected void onClick(View v, String tag) {
        if ("answer".equals(tag)) {
            // Checks the parent, the container the fragment hides in the non-full-screen style, so
            // clicks there do nothing.
            if (((View) v.getParent()).getVisibility() == View.VISIBLE) {
                Event.dispatchCustomEvent("action_get_friends_answers", 1);
            }
        }
    }

    protected void getFriends() {
        // The room user's id is sent as a decimal string.
        LiveApiServer.getIntimateList("" + RoomModel.getInstance().getRoomInfoRecord().getUserId());
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }


}
