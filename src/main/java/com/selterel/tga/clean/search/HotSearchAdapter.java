/*
 * Renders ranked hot-search keyword rows, each showing its one-based rank and the keyword. The top
 * three ranks get their own backgrounds and all later ranks share one. The base adapter's Object
 * overload casts each item and forwards it to the typed overload, so the data set must hold
 * SearchHotKeywords.
 */
package com.selterel.tga.clean.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selterel.basedomain.entity.clean.search.SearchHotKeywords;
import com.selterel.coreviews.recyclerview.adapter.QuickRecyclerAdapter;
import com.selterel.coreviews.recyclerview.adapter.RecyclerViewHolder;
import com.selterel.tga.R;

public class HotSearchAdapter extends QuickRecyclerAdapter {
    protected HotSearchAdapter(Context context, int layoutId, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutId, layoutManager);
    }

    protected void convert(RecyclerViewHolder holder, int position, SearchHotKeywords searchHotKeywords) {
        TextView textView = holder.getView(R.id.indexTv);
        // The rank is one-based: position 0 shows 1 with the first-rank background, and position 3
        // shows 4 with the shared background.
        textView.setText("" + (position + 1));
        if (position == 0) {
            textView.setBackgroundResource(R.drawable.shape_oral_rank_one);
        } else if (position == 1) {
            textView.setBackgroundResource(R.drawable.shape_oral_rank_two);
        } else if (position == 2) {
            textView.setBackgroundResource(R.drawable.shape_oral_rank_three);
        } else {
            textView.setBackgroundResource(R.drawable.shape_oral_rank_and_so_fourth);
        }
        holder.setText(R.id.hotSearchItemTextView, searchHotKeywords.getWord());
    }

    @Override
    protected void convert(RecyclerViewHolder holder, int position, Object o) {
        convert(holder, position, (SearchHotKeywords) o);
    }
}
