/*
 * Presenter for the contribution ranking list, holding one list per rank keyed by the rank's
 * display label. achiContriList seeds the day and week lists from RoomModel, and the
 * "room_rank_list" event later replaces a single rank's list. Each change passes the same map to
 * the fragment, which rebuilds its groups from it.
 */
package com.selviren.liveroom.module.live.common.contribution;

import android.view.View;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragPresenter;
import com.selviren.liveroom.model.RoomModel;

import java.util.LinkedHashMap;
import java.util.List;

public class ContriFragPresenter extends BaseMvpFragPresenter<ContriFragment> {

    /**
     * Insertion order sets group order: day first, then week; a put on an existing key replaces
     * the list but keeps that key's position.
     */
    protected LinkedHashMap<String, List<ContriListRecord.ContriRecord>> map = new LinkedHashMap<>();

    void achiContriList() {
        map.put(ContriListRecord.Rank.DAY.getRankString(), RoomModel.getInstance().getRankList(ContriListRecord.Rank.DAY.getRankString()));
        map.put(ContriListRecord.Rank.WEEK.getRankString(), RoomModel.getInstance().getRankList(ContriListRecord.Rank.WEEK.getRankString()));
        // Shows the cached lists straight away, before any rank event arrives.
        mFragment.setContriAdapter(map);
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        achiContriList();
        mapEvent("room_rank_list", new Event.EventCallback() {
            @Override
            public boolean onEvent(String key, Object obj) {
                ContriListRecord contriListRecord = (ContriListRecord) obj;
                // A record with no rank goes under DAY, and one with no list stores an empty list;
                // a MONTH record is added as a third group after the first two.
                map.put(contriListRecord.getRank().getRankString(), contriListRecord.getContriList());
                mFragment.setContriAdapter(map);
                return true;
            }
        });
    }

    @Override
    protected void onClick(View v, String tag) {

    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }
}
