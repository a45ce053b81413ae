/*
 * Shows each setting label string as one row of the card settings list. The adapter itself is the
 * click listener for every row, and the dialog receives the tapped position through the item
 * listener it sets.
 */
package com.selterel.tga.clean.usercard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.selterel.tga.R;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

import java.util.List;

/**
 * 描述: 个人卡片设置
 */

public class CardSettingAdapter extends HeaderFooterAdapter<String> {

    public CardSettingAdapter(Context context,  List<String> datas, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.item_card_setting_dialog, datas, layoutManager);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, String item) {
        // The row shows the label text, and the adapter handles its clicks, so a listener set with
        // setOnItemClickListener receives the row's position.
        holder.setText4(R.id.tvSettingItem,item)
                .itemView.setOnClickListener(this);
    }

    /**
     * Returns the size of the backing label list, which the dialog uses to reject clicked
     * positions past the last label.
     */
    public int getSettingCount() {
        return data.size();
    }
}
