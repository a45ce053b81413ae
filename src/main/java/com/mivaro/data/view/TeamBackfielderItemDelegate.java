/*
 * Binds the 后卫 section of a team roster list. The section is a titled card whose ll_gv container
 * holds a two-column MyGridView backed by an InfoTeamPlayerItemAdapter over backfielderList. The
 * delegate applies to any InfoTeamPlayerList whose backfielderList is non-null, even an empty one.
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
 * @name 球队成员后卫View
 * @function 2列
 * */

public class TeamBackfielderItemDelegate implements ItemViewDelegate<InfoTeamPlayerList> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.info_team_player_recy;
    }

    @Override
    public void convert(ViewHolder holder, InfoTeamPlayerList infoTeamPlayerList, int position) {
        List<InfoTeamPlayerList.InfoPlayerEnty> infoPlayerEnties = infoTeamPlayerList.backfielderList;

        TextView name = (TextView) holder.getView(R.id.type_title);

        // A new grid is created on every bind and replaces any earlier one in ll_gv, so rebinding
        // a recycled holder keeps a single grid.
        MyGridView rv = new MyGridView(name.getContext());
        rv.setNumColumns(2);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_gv);

        linearLayout.removeAllViews();
        linearLayout.addView(rv);

        name.setText("后卫");
        // The final argument 3 is handed to InfoTeamPlayerItemAdapter unchanged. The sibling
        // roster delegates pass 0, 1, 2 and 4, so each section gives the adapter its own value.
        InfoTeamPlayerItemAdapter adapter = new InfoTeamPlayerItemAdapter(holder.getConvertView().getContext(), infoPlayerEnties,3);
        rv.setAdapter(adapter);

    }

    @Override
    public boolean isForViewType(InfoTeamPlayerList entity, int position) {
        return entity.backfielderList != null;
    }
}
