/*
 * Draws the empty-state placeholder row for BattleDetailsBean lists. It is picked for any item
 * whose noData is non-null and sizes the placeholder container to the height given earlier through
 * setHeight.
 */
package com.mivaro.data.logic.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.mivaro.data.R;
import com.mivaro.data.entity.result.BattleDetailsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * BattleNoDataDelegate
 * 无数据时
 *
 */
public class BattleNoDataDelegate implements ItemViewDelegate<BattleDetailsBean> {
   private Context context;
   /**
    * Pixels, or a LayoutParams constant such as MATCH_PARENT. Until setHeight is called it is 0,
    * so the placeholder has zero height.
    */
   private int height;

    public BattleNoDataDelegate(Context context){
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
    public void convert(ViewHolder holder, BattleDetailsBean subItem, final int position) {

        // Changes the existing params and sets them back, which makes the view request a new
        // layout with the new height.
        ViewGroup.LayoutParams p = holder.getView(R.id.ll_noDataView).getLayoutParams();
        p.height = height;
        holder.getView(R.id.ll_noDataView).setLayoutParams(p);
        // Set on every bind so the placeholder keeps its fixed background even when the view is
        // recycled.
        holder.setBackgroundColor(R.id.ll_noDataView, Color.parseColor("#f2f2f2"));
    }

    @Override
    public boolean isForViewType(BattleDetailsBean subItem, int position) {
        return subItem.noData != null;
    }
}
