/*
 * Drives one ranking card. The constructor finds a type label and a nested RecyclerView, then
 * gives the list a vertical LinearLayoutManager and a PlayerRankAdapter2. setRankData later fills
 * both from a PlayerRankResult.Rank. Tapping the label records a statistics event and passes the
 * rank's itemCode to the DataView listener. setRankData depends on the views and adapter that the
 * constructor sets up.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.result.PlayerRankResult;
import com.mivaro.data.logic.adapter.PlayerRankAdapter2;
import com.mivaro.data.logic.callback.DataView;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.LogUtil2;

public class PlayerRankHolder {

    private PlayerRankAdapter2 adapter;
    private TextView typeLabel;
    private RecyclerView recyclerView;
    private Context context;
    private DataView listener;

    public PlayerRankHolder(Context context, View convertView, DataView listener) {
        this.context = context;
        this.listener = listener;
        initViews(convertView);
    }

    private Context getContext() {
        return context;
    }

    private void initViews(View convertView) {
        typeLabel = (TextView) convertView.findViewById(R.id.item_rank_type_label);
        recyclerView = (RecyclerView) convertView.findViewById(R.id.item_rank_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter field is assigned inside this call, so setRankData pushes data into the same
        // instance the list displays.
        recyclerView.setAdapter(adapter = new PlayerRankAdapter2(getContext()));
    }

    private PlayerRankResult.Rank rank;

    public void setRankData(final PlayerRankResult.Rank rank) {
        LogUtil2.logError("convert", "2>setData:" + rank);
        this.rank = rank;
        // A null rank changes nothing: the label text, click listener and list keep whatever an
        // earlier call set.
        if (rank != null) {
            for (PlayerRankResult.Data data : rank.getValueList()) {
                LogUtil2.logError("convert", "2>setData:" + data.playerName + "  " + data.rankData);
            }

            typeLabel.setText(rank.itemName);
            // Each call replaces the previous listener. The listener captures the final parameter
            // rank, so a tap reports the itemCode from the most recent call.
            typeLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtils.trackEvent("20000257", "直播模块-直播列表页-体育SDK数据",rank.itemCode,listener.getContext());

                    listener.showMessage(rank.itemCode);
                }
            });
            adapter.setData(rank.getValueList());
            // Positions 0 to size-1 of the new list are notified one at a time. For example, a
            // list of 3 notifies positions 0, 1 and 2.
            for (int i = 0; i < rank.getValueList().size(); i++) {
                adapter.notifyItemChanged(i);
            }
        }
    }
}
