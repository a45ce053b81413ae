/*
 * Multi-type list adapter that registers a schedule-item delegate and a no-data delegate, and
 * passes a height setting on to the no-data delegate.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.DataListAdapter;
import com.mivaro.data.logic.adapter.delegate.BattleNoDataDelegate;
import com.mivaro.data.logic.adapter.delegate.ScheduleItemDelegate;

import java.util.List;

public class DelegatingListAdapter extends DataListAdapter {

    /**
     * Holds the schedule-item delegate, whatever the field name says; after registration it is not
     * used again here.
     */
    ScheduleItemDelegate playerDelegate;
    BattleNoDataDelegate teamDelegate;

    public DelegatingListAdapter(Context context, List items) {
        super(context, items);

        playerDelegate = new ScheduleItemDelegate(context);
        teamDelegate = new BattleNoDataDelegate(context);

        addItemViewDelegate(playerDelegate);
        addItemViewDelegate(teamDelegate);
    }

    /**
     * Hands the value to the no-data delegate's setHeight unchanged; that delegate decides what it
     * sizes.
     */
    public void setPosition(int position){
        teamDelegate.setHeight(position);
    }
}
