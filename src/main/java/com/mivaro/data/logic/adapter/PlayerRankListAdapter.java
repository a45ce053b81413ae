/*
 * Builds a delegate-based list of player ranking rows. It registers a rank-row delegate and a
 * placeholder delegate, which draws the empty-state view for items whose noData is set. Both
 * setters forward display options to these delegates, and the options take effect on the next
 * bind.
 */
package com.mivaro.data.logic.adapter;

import com.mivaro.adapter.DataListAdapter;
import com.mivaro.data.logic.adapter.delegate.PlayerRankItemDelegate;
import com.mivaro.data.logic.adapter.delegate.PlayerRankNoDataDelegate;
import com.mivaro.data.logic.callback.DataView;

import java.util.List;

public class PlayerRankListAdapter extends DataListAdapter {

    PlayerRankItemDelegate playerRankDelegate;
    PlayerRankNoDataDelegate noDataDelegate;
    private boolean selectMode;

    public PlayerRankListAdapter(DataView view, List data) {
        super(view.getContext(), data);
        playerRankDelegate = new PlayerRankItemDelegate(view);
        noDataDelegate = new PlayerRankNoDataDelegate(view.getContext());

        this.addItemViewDelegate(playerRankDelegate);
        this.addItemViewDelegate(noDataDelegate);
    }

    /**
     * Passing true makes the row delegate hide the line on the row at position 1.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        playerRankDelegate.setShowLine(this.selectMode);
    }

    public void setNoDataHeight(int height) {
        noDataDelegate.setHeight(height);
    }
}
