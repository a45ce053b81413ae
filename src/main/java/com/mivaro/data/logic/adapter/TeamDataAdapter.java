/*
 * Team data list with a header delegate and an honor delegate. The honor delegate takes the
 * inherited mContext, so it is added after the super call.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.DataListAdapter;
import com.mivaro.data.entity.InfoTeamDataObjectResult;
import com.mivaro.data.view.TeamHeaderItemDelegate;
import com.mivaro.data.view.TeamHonorItemDelegate;

import java.util.List;

public class TeamDataAdapter extends DataListAdapter<InfoTeamDataObjectResult> {
    public TeamDataAdapter(Context context, List<InfoTeamDataObjectResult> items) {
        super(context, items);
        addItemViewDelegate(new TeamHeaderItemDelegate());
        addItemViewDelegate(new TeamHonorItemDelegate(mContext));
    }
}
