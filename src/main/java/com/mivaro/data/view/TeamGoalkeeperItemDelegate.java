/*
 * Binds the 门将 section of a team roster list. The section is a titled card whose ll_gv container
 * holds a two-column MyGridView backed by an InfoTeamPlayerItemAdapter over goalkeeperList. The
 * delegate is selected whenever goalkeeperList is non-null, even if the list is empty.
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
 * @name 球队成员门将View
 * @function 2列
 * */

public class TeamGoalkeeperItemDelegate implements ItemViewDelegate<InfoTeamPlayerList> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.info_team_player_recy;
    }

    @Override
    public void convert(ViewHolder holder, InfoTeamPlayerList infoTeamPlayerList, int position) {
        List<InfoTeamPlayerList.InfoPlayerEnty> infoPlayerEnties = infoTeamPlayerList.goalkeeperList;

        TextView name = (TextView) holder.getView(R.id.type_title);

        // A grid is created per bind and replaces any grid from an earlier bind.
        MyGridView rv = new MyGridView(name.getContext());
        rv.setNumColumns(2);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_gv);

        linearLayout.removeAllViews();
        linearLayout.addView(rv);

        name.setText("门将");
        // The adapter receives 4 as its last argument. The sibling roster delegates pass 0, 1, 2
        // and 3 for their own sections.
        InfoTeamPlayerItemAdapter adapter = new InfoTeamPlayerItemAdapter(holder.getConvertView().getContext(), infoPlayerEnties,4);
        rv.setAdapter(adapter);

    }

    @Override
    public boolean isForViewType(InfoTeamPlayerList entity, int position) {

        return entity.goalkeeperList != null;
    }
}
