/*
 * Binds the 中场 section of a team roster list. The section is a titled card whose ll_gv container
 * holds a two-column MyGridView backed by an InfoTeamPlayerItemAdapter over midfiedList. The
 * delegate applies to any InfoTeamPlayerList whose midfiedList is non-null, empty or not.
 */
package com.mivaro.data.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamPlayerList;
import com.mivaro.data.logic.adapter.InfoTeamPlayerItemAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @name 球队成员中场View
 * @function 2列
 * */

public class TeamMidfielderItemDelegate implements ItemViewDelegate<InfoTeamPlayerList> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.info_team_player_recy;
    }

    @Override
    public void convert(ViewHolder holder, InfoTeamPlayerList infoTeamPlayerList, int position) {
        List<InfoTeamPlayerList.InfoPlayerEnty> infoPlayerEnties = infoTeamPlayerList.midfiedList;

        TextView name = (TextView) holder.getView(R.id.type_title);

        // Each bind replaces the grid in ll_gv, so a rebound holder shows a single grid.
        MyGridView rv = new MyGridView(name.getContext());
        rv.setNumColumns(2);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_gv);

        linearLayout.removeAllViews();
        linearLayout.addView(rv);

        name.setText("中场");
        // The adapter is given 2 as its last argument. The other roster delegates pass 0, 1, 3 and
        // 4, so each section hands the adapter a distinct value.
        InfoTeamPlayerItemAdapter adapter = new InfoTeamPlayerItemAdapter(holder.getConvertView().getContext(), infoPlayerEnties,2);
        rv.setAdapter(adapter);

    }

    @Override
    public boolean isForViewType(InfoTeamPlayerList entity, int position) {

        return entity.midfiedList != null;
    }
}
