package com.mivaro.data.view;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamEntity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Row for a team news item of a kind the list cannot show (neither text with picture, pictures,
 * video nor live): an empty row, so the list does not fail on it.
 */
public class TeamEmptyItemDelegate implements ItemViewDelegate<InfoTeamEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.info_team_itemview_nofound_layout;
    }

    @Override
    public boolean isForViewType(InfoTeamEntity item, int position) {
        int type = item.getContentType();
        // Every type but 1, 2, 3 and 10 lands here. Giving another type its own row kind means
        // taking it out of this test.
        return type != 1 && type != 2 && type != 3 && type != 10;
    }

    /**
     * Nothing to bind; the row stays empty.
     */
    @Override
    public void convert(ViewHolder holder, InfoTeamEntity item, int position) {
    }
}
