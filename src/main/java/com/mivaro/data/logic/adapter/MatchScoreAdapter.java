/*
 * Multi-type score list built on BaseListAdapter2. It registers four delegates: a rank delegate
 * that also gets the item list, a score row, a bottom row and a no-data row. Its setters forward
 * display options to the rank and no-data delegates.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.data.entity.result.ForMatchScoreItem;
import com.mivaro.data.logic.adapter.delegate.MatchScoreNoDataDelegate;
import com.mivaro.data.view.MatchScoreBottomDelegate;
import com.mivaro.data.view.MatchRankAdapter;
import com.mivaro.data.view.MatchScoreDelegate;

import java.util.List;

public class MatchScoreAdapter extends BaseListAdapter2<ForMatchScoreItem> {

    private final MatchRankAdapter matchScoreDelegate;
    private MatchScoreNoDataDelegate rankDelegate;

    public MatchScoreAdapter(Context context, List<ForMatchScoreItem> items) {
        super(context, items);

        matchScoreDelegate = new MatchRankAdapter(items, context);
        addItemViewDelegate(matchScoreDelegate);

        addItemViewDelegate(new MatchScoreDelegate(context));
        addItemViewDelegate(new MatchScoreBottomDelegate(context));

        rankDelegate = new MatchScoreNoDataDelegate(context);
        addItemViewDelegate(rankDelegate);
    }

    /**
     * Forwards the flag to the rank delegate's setSkipFirst; which rows change is decided there.
     */
    public void setFansOnly(boolean fansOnly) {
        matchScoreDelegate.setSkipFirst(fansOnly);
    }

    /**
     * Passes the column value to the rank delegate's setMode unchanged.
     */
    public void setSortColumn(int sortColum) {
        matchScoreDelegate.setMode(sortColum);
    }

    /**
     * Passes the index to the no-data delegate's setHeight.
     */
    public void setRankIndex(int heightIndex){
        rankDelegate.setHeight(heightIndex);
    }
}
