/*
 * Binds the 教练 section of a team roster list. The section is a titled card whose ll_gv container
 * holds a two-column MyGridView backed by an InfoTeamPlayerItemAdapter over coachList. The
 * delegate applies whenever coachList is non-null, including when it is empty.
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
 * @name 球队成员教练View
 * @function 2列
 * */

public class TeamCoachItemDelegate implements ItemViewDelegate<InfoTeamPlayerList> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.info_team_player_recy;
    }

    @Override
    public void convert(ViewHolder holder, InfoTeamPlayerList infoTeamPlayerList, int position) {
        List<InfoTeamPlayerList.InfoPlayerEnty> infoPlayerEnties = infoTeamPlayerList.coachList;
        TextView name = (TextView) holder.getView(R.id.type_title);

        // Each bind clears ll_gv, then creates and appends a fresh grid.
        MyGridView rv = new MyGridView(name.getContext());
        rv.setNumColumns(2);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_gv);

        linearLayout.removeAllViews();
        linearLayout.addView(rv);

        name.setText("教练");

        // The adapter receives 0 as its last argument. The other roster delegates pass 1, 2, 3 and
        // 4 for their sections.
        InfoTeamPlayerItemAdapter adapter = new InfoTeamPlayerItemAdapter(holder.getConvertView().getContext(), infoPlayerEnties,0);
        rv.setAdapter(adapter);

    }

    @Override
    public boolean isForViewType(InfoTeamPlayerList entity, int position) {
        return entity.coachList != null;
    }
}
