/*
 * Binds the 前锋 section of a team roster list. The section is a titled card whose ll_gv container
 * holds a two-column MyGridView backed by an InfoTeamPlayerItemAdapter over forwardList. The
 * delegate applies to any entry whose forwardList is non-null, empty or not.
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
 * @name 球队成员前锋View
 * @function 2列
 * */

public class TeamForwardItemDelegate implements ItemViewDelegate<InfoTeamPlayerList> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.info_team_player_recy;
    }

    @Override
    public void convert(ViewHolder holder, InfoTeamPlayerList infoTeamPlayerList, int position) {
        List<InfoTeamPlayerList.InfoPlayerEnty> infoPlayerEnties = infoTeamPlayerList.forwardList;
        TextView name = (TextView) holder.getView(R.id.type_title);

        // A new grid is created on every bind and replaces any earlier one in the container.
        MyGridView rv = new MyGridView(name.getContext());
        rv.setNumColumns(2);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_gv);

        linearLayout.removeAllViews();
        linearLayout.addView(rv);

        name.setText("前锋");
        // The adapter is given 1 as its last argument. The sibling delegates use 0, 2, 3 and 4, so
        // each section passes a distinct value.
        InfoTeamPlayerItemAdapter adapter = new InfoTeamPlayerItemAdapter(holder.getConvertView().getContext(), infoPlayerEnties,1);
        rv.setAdapter(adapter);

    }

    @Override
    public boolean isForViewType(InfoTeamPlayerList entity, int position) {
        return entity.forwardList != null;
    }
}
