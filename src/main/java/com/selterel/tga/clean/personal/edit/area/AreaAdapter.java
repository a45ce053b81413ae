/*
 * Binds area names to list rows of one fixed height in the area-choice list.
 */
package com.selterel.tga.clean.personal.edit.area;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.selterel.tga.R;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

public class AreaAdapter extends HeaderFooterAdapter<String> {
    private int itemHeight;

    protected AreaAdapter(Context context, RecyclerView.LayoutManager layoutManager, ScreenUtil2 screenUtil2) {
        super(context, R.layout.item_choose_area, layoutManager);
        // Converted once here, so every bind reuses the same pixel value.
        itemHeight = screenUtil2.dip2px(54.0F);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, String s) {
        // Set before the null check, so a row with no name still gets the fixed height.
        holder.getItemView().getLayoutParams().height = itemHeight;
        if (ConnectivityUtils.isNull(s)) {
            return;
        }
        holder.getTextView(R.id.tv_area).setText(s);
    }
}
