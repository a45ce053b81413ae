/*
 * Team roster list that registers coach, forward, midfielder, backfielder and goalkeeper delegates
 * in that order, none of which needs a context. Which delegate draws each InfoTeamPlayerList item
 * is settled between the DataListAdapter base and the delegates.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.DataListAdapter;
import com.mivaro.data.entity.InfoTeamPlayerList;
import com.mivaro.data.view.TeamBackfielderItemDelegate;
import com.mivaro.data.view.TeamCoachItemDelegate;
import com.mivaro.data.view.TeamForwardItemDelegate;
import com.mivaro.data.view.TeamGoalkeeperItemDelegate;
import com.mivaro.data.view.TeamMidfielderItemDelegate;

import java.util.List;

public class TeamPlayerListAdapter extends DataListAdapter<InfoTeamPlayerList> {

    public TeamPlayerListAdapter(Context context, List<InfoTeamPlayerList> items) {
        super(context, items);
        addItemViewDelegate(new TeamCoachItemDelegate());
        addItemViewDelegate(new TeamForwardItemDelegate());
        addItemViewDelegate(new TeamMidfielderItemDelegate());
        addItemViewDelegate(new TeamBackfielderItemDelegate());
        addItemViewDelegate(new TeamGoalkeeperItemDelegate());
    }
}
