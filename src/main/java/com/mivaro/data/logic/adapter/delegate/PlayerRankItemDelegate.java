/*
 * Binds player ranking rows in a multi-type list. It takes every item whose noData is null, the
 * complement of the no-data delegate. Each row's view carries a cached PlayerRankHolder that fills
 * in the ranking data. A showLine flag decides whether the line on the row at position 1 is
 * hidden.
 */
package com.mivaro.data.logic.adapter.delegate;

import android.view.View;

import com.mivaro.data.R;
import com.mivaro.data.entity.result.PlayerRankResult;
import com.mivaro.data.logic.callback.DataView;
import com.mivaro.data.view.PlayerRankHolder;
import com.mivaro.sports.modulepublic.utils.LogUtil2;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * PlayerRankItemDelegate
 * 球员排名
 *
 */
public class PlayerRankItemDelegate implements ItemViewDelegate<PlayerRankResult.Rank> {

    /**
     * When true, the row at position 1 hides its line; every other row always shows it.
     */
    private boolean showLine = false;
    DataView fragment;

    public PlayerRankItemDelegate(DataView fragment){
        this.fragment = fragment;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_player_rank_layout;
    }

    @Override
    public void convert(ViewHolder holder, PlayerRankResult.Rank subItem, final int position) {
        View view = holder.getView(R.id.item_rank_layout);
        String itemCode = subItem.itemCode;
        // Both branches set visibility, so a recycled view does not carry a hidden line into
        // another position.
        if (position == 1 && showLine){
            holder.getView(R.id.line_player).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.line_player).setVisibility(View.VISIBLE);
        }

        LogUtil2.logError("convert", "1>convert:"+position);
        PlayerRankHolder playerRankHolder ;
        // The holder is stored in the view's tag, so it is built once per inflated view and reused
        // on every later bind of that view.
        if(view.getTag()!=null){
            playerRankHolder=(PlayerRankHolder)view.getTag();
        }else {
            playerRankHolder = new PlayerRankHolder(view.getContext(),view, fragment);
            view.setTag(playerRankHolder);
        }
        playerRankHolder.setRankData(subItem);

    }

    public void setShowLine(boolean showLine){
        this.showLine = showLine;
    }

    @Override
    public boolean isForViewType(PlayerRankResult.Rank subItem, int position) {
        // Exactly opposite to the no-data delegate's test, so each item matches one of the two
        // delegates.
        return subItem.noData == null;
    }
}
