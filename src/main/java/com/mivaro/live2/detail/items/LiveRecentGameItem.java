/*
 * Renders a recent-games block in a list. It supplies the layout and a view holder, then fills at
 * most two game slots from a map of grouped live entries, walked in insertion order. Tapping the
 * more-games text finishes the hosting Activity.
 */
package com.mivaro.live2.detail.items;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live.entity.LiveListResultEntity;
import com.mivaro.live2.base.BaseItem;
import com.mivaro.live2.view.RecentGameItemView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 近期赛事
 *
 */
public class LiveRecentGameItem extends BaseItem {
    /**
     * Each key is passed to bindData with one of its entries. LinkedHashMap keeps insertion order,
     * which decides which entries land in the two slots.
     */
    private LinkedHashMap<String, List<LiveListResultEntity.LiveListEntity>> list;
    private Activity context;

    public LiveRecentGameItem(LinkedHashMap<String, List<LiveListResultEntity.LiveListEntity>> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_detail_fragment_recent_game;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new RecentGameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched.
        if (!(holder instanceof RecentGameViewHolder)) {
            return;
        }

        RecentGameViewHolder viewHolder = (RecentGameViewHolder) holder;

        // A fresh iterator is made on every bind, so each rebind starts again from the first
        // entry; an empty map binds neither slot.
        Iterator<Map.Entry<String, List<LiveListResultEntity.LiveListEntity>>> iterator = list.entrySet().iterator();

        // The listener is replaced on every bind, and context is the Activity it closes.
        viewHolder.moreGamesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回直播间
                context.finish();
            }
        });

        // index says which slot the next entry fills: 0 for the first slot, 1 for the second.
        int index = 0;
        final int ISFIRSTGAME = 0;
        final int ISSECONDGAME = 1;
        while (iterator.hasNext()) {
            Map.Entry<String, List<LiveListResultEntity.LiveListEntity>> entry = iterator.next();

            // Slot one takes the first game of the first entry; an empty list for that key throws
            // IndexOutOfBoundsException at get(0).
            if (index == ISFIRSTGAME) {
                viewHolder.firstGameItem.setVisibility(View.VISIBLE);
                viewHolder.firstGameItem.bindData(entry.getKey(), entry.getValue().get(0));
                if (entry.getValue().size() > 1) {
                    // 第一天已有两场比赛，两个条目都已填充
                    viewHolder.secondGameItem.bindData(entry.getKey(), entry.getValue().get(1));
                    // Returning here skips later days; bindData shows or hides the second slot.
                    return;
                } else {
                    // The first entry had one game, so slot two takes the first game of the next
                    // entry. For example, {A:[g1], B:[g2,g3], C:[g4]} binds g1 then g2, and C is
                    // never read.
                    index = ISSECONDGAME;
                }
            } else if (index == ISSECONDGAME) {
                viewHolder.secondGameItem.setVisibility(View.VISIBLE);
                viewHolder.secondGameItem.bindData(entry.getKey(), entry.getValue().get(0));
                return;
            }
        }
    }


    /**
     * Looks up the three views once, when the holder is created, so later binds reuse them.
     */
    static class RecentGameViewHolder extends RecyclerView.ViewHolder {
        private TextView moreGamesText;
        private RecentGameItemView firstGameItem;
        private RecentGameItemView secondGameItem;


        public RecentGameViewHolder(View view) {
            super(view);
            moreGamesText = (TextView) view.findViewById(R.id.tv_live_detail_recent_game_more_games);

            firstGameItem = (RecentGameItemView) view.findViewById(R.id.first_item);
            secondGameItem = (RecentGameItemView) view.findViewById(R.id.second_item);
        }
    }

}
