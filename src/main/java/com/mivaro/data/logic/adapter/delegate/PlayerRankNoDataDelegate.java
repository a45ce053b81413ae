/*
 * Renders the empty-state placeholder in player ranking lists. It is selected for items with a
 * non-null noData and, on each bind, sizes the placeholder container to the height set through
 * setHeight.
 */
package com.mivaro.data.logic.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.mivaro.data.R;
import com.mivaro.data.entity.result.PlayerRankResult;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * PlayerRankNoDataDelegate
 * 无数据时
 *
 */
public class PlayerRankNoDataDelegate implements ItemViewDelegate<PlayerRankResult.Rank> {
   private Context context;
   /**
    * Pixels or a LayoutParams constant; the default of 0 gives the placeholder zero height until
    * setHeight is called.
    */
   private int height;

    public PlayerRankNoDataDelegate(Context context){
        this.context=context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.no_data_view;
    }

    public void setHeight(int height){
        this.height=height;
    }

    @Override
    public void convert(ViewHolder holder, PlayerRankResult.Rank subItem, final int position) {
        // Writes the new height into the existing params and sets them back so the view is laid
        // out again.
        ViewGroup.LayoutParams p = holder.getView(R.id.ll_noDataView).getLayoutParams();
        p.height = height;
        holder.getView(R.id.ll_noDataView).setLayoutParams(p);
        // Re-applied on every bind so a recycled placeholder always has the same background.
        holder.setBackgroundColor(R.id.ll_noDataView, Color.parseColor("#f2f2f2"));
    }

    @Override
    public boolean isForViewType(PlayerRankResult.Rank subItem, int position) {
        return subItem.noData != null;
    }
}
