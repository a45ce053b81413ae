/*
 * Binds one team ranking row in a RecyclerView. It claims only ranks whose value list is
 * non-empty, uses the team rank item layout, and on each bind either reuses or creates a
 * RankItemHolder kept in the row view's tag, then hands the rank to it. setHideLinePlayer controls
 * whether the top divider is hidden, and it only affects the item at position 1.
 */
package com.mivaro.data.logic.adapter.delegate;

import android.view.View;

import com.mivaro.data.R;
import com.mivaro.data.entity.result.TeamRankResult;
import com.mivaro.data.logic.callback.DataView;
import com.mivaro.data.view.RankItemHolder;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 球队排名转换器
 */
public class TeamRankAdapter implements ItemViewDelegate<TeamRankResult.Rank> {
    /**
     * When true, convert hides line_player for the row at position 1; every other position shows
     * it. Defaults to false.
     */
    private boolean hideLinePlayer = false;
    /**
     * Given to each RankItemHolder created in convert, so clicks inside a row reach this DataView.
     */
    private final DataView clickListener;

    public TeamRankAdapter(DataView clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 布局文件
     */
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_team_rank_layout;
    }

    /**
     * 界面的组件初始化
     */
    @Override
    public void convert(ViewHolder viewHolder, TeamRankResult.Rank data, int position) {
        View mainItemView = viewHolder.getView(R.id.item_rank_layout);
        RankItemHolder itemViewHolder;
        String itemCode = data.itemCode;
        //头部的黑线
        if (position == 1 && hideLinePlayer) {
            viewHolder.getView(R.id.line_player).setVisibility(View.GONE);
        } else {
            viewHolder.getView(R.id.line_player).setVisibility(View.VISIBLE);
        }
        // The holder is cached in the view's tag, so it is built once per inflated view. Later
        // binds of that recycled view only call setData.
        if (mainItemView.getTag() != null) {
            itemViewHolder = (RankItemHolder) mainItemView.getTag();
        } else {
            itemViewHolder = new RankItemHolder(mainItemView, clickListener);
            mainItemView.setTag(itemViewHolder);
        }
        itemViewHolder.setData(data);

    }


    public void setHideLinePlayer(boolean hideHeadLine) {
        this.hideLinePlayer = hideHeadLine;
    }

    /**
     * 条目对象跟数据源判断
     */
    @Override
    public boolean isForViewType(TeamRankResult.Rank item, int position) {
        // A rank with an empty value list is not bound by this delegate.
        return item.getValueList().size() != 0;
    }
}
