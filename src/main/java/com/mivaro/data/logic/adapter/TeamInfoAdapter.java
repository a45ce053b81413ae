/*
 * Multi-type team info list that registers image-text, images, video and empty delegates. The
 * first three take the inherited mContext, so they are created after the super call.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.DataListAdapter;
import com.mivaro.data.entity.InfoTeamEntity;
import com.mivaro.data.view.TeamEmptyItemDelegate;
import com.mivaro.data.view.TeamImageTextDelegate;
import com.mivaro.data.view.TeamImagesDelegate;
import com.mivaro.data.view.TeamVideoDelegate;

import java.util.List;

public class TeamInfoAdapter extends DataListAdapter<InfoTeamEntity> {

    public TeamInfoAdapter(Context context, List<InfoTeamEntity> items) {
        super(context, items);
        addItemViewDelegate(new TeamImageTextDelegate(mContext));
        addItemViewDelegate(new TeamImagesDelegate(mContext));
        addItemViewDelegate(new TeamVideoDelegate(mContext));
        addItemViewDelegate(new TeamEmptyItemDelegate());
    }
}
