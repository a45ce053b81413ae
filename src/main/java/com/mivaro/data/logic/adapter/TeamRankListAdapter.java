/*
 * Sets up the delegate-based list for team ranking rows. It registers a rank-row delegate and a
 * placeholder delegate; the placeholder is used for items whose noData is non-null. The setters
 * only forward values to these delegates, which apply them when rows are next bound.
 */
package com.mivaro.data.logic.adapter;

import com.mivaro.adapter.DataListAdapter;
import com.mivaro.data.logic.adapter.delegate.TeamRankAdapter;
import com.mivaro.data.logic.adapter.delegate.TeamRankNoDataDelegate;
import com.mivaro.data.logic.callback.DataView;

import java.util.List;

public class TeamRankListAdapter extends DataListAdapter{

    TeamRankAdapter teamRankDelegate;
    TeamRankNoDataDelegate noDataDelegate;
    private boolean selectMode;

    public TeamRankListAdapter(DataView view, List data){
        super(view.getContext(),data);
        teamRankDelegate = new TeamRankAdapter(view);
        noDataDelegate = new TeamRankNoDataDelegate(view.getContext());

        this.addItemViewDelegate(teamRankDelegate);
        this.addItemViewDelegate(noDataDelegate);
    }

    /**
     * Passes the flag to the row delegate through setHideLinePlayer.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        teamRankDelegate.setHideLinePlayer(this.selectMode);
    }

    public void setNoDataHeight(int height){
        noDataDelegate.setHeight(height);
    }
}
