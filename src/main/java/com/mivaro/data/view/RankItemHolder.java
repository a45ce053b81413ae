package com.mivaro.data.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.result.TeamRankResult;
import com.mivaro.data.logic.adapter.TeamRankAdapter2;
import com.mivaro.data.logic.callback.DataView;

/**
 * One team ranking block: the item's name as a label (a click asks the screen for that item's full
 * list) over its teams.
 */
public class RankItemHolder {

    private final TeamRankAdapter2 adapter;
    private final TextView typeLabel;
    private final DataView listener;

    public RankItemHolder(View convertView, DataView listener) {
        this.listener = listener;
        typeLabel = (TextView) convertView.findViewById(R.id.item_rank_type_label);
        RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.item_rank_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(convertView.getContext()));
        // One adapter per holder, given new rows on every setData.
        recyclerView.setAdapter(adapter = new TeamRankAdapter2(convertView.getContext()));
    }

    public void setData(final TeamRankResult.Rank rank) {
        // A null rank leaves the previous label, click and teams in place.
        if (rank == null) {
            return;
        }
        typeLabel.setText(rank.itemName);
        // Replaced on every bind, so a click reports the itemCode of the current rank, not an
        // earlier one.
        typeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showMessage(rank.itemCode);
            }
        });
        adapter.setData(rank.getValueList());
        // The whole inner list is redrawn.
        adapter.notifyDataSetChanged();
    }
}
