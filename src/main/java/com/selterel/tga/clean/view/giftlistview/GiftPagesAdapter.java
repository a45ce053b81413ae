/*
 * Adapter for the outer pager: each position is a page whose inner RecyclerView grid shows one
 * GiftItemAdapter. updatePages replaces the page adapters together with the spacing and column
 * count, which createPageHolder and its item decoration read. Offsets stay at -1 until the first
 * updatePages call.
 */
package com.selterel.tga.clean.view.giftlistview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.tga.R;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class GiftPagesAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Column count for grids of holders created from now on; existing holders keep their grid.
     */
    private int spanCount = 2;
    private int verticalOffset = -1, horizontalOffset = -1;
    private List<GiftItemAdapter> pageAdapters;

    public GiftPagesAdapter(Context context) {
        this.context = context;
        this.pageAdapters = new ArrayList<>();
    }

    /**
     * Builds one page: gives the inner grid a GridLayoutManager with the current span if the
     * layout has none, adds spacing and fixes its size. Exceptions are logged, and the holder is
     * still returned.
     */
    public GiftPageViewHolder createPageHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_gift_list, parent, false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.giftRv);
        try {
            Logger2.debug(">>>--onBindViewHolder000: " + pageAdapters.size()+ "  hasLayoutManager:" + (recyclerView.getLayoutManager() == null ? false : true));
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            }
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = verticalOffset;
                    outRect.bottom = verticalOffset;
                    outRect.left = horizontalOffset;
                }
            });
            // Swaps in a DefaultItemAnimator only when the layout already supplies an animator.
            if (recyclerView.getItemAnimator() != null) {
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            }
            recyclerView.setHasFixedSize(true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.debug(">>>--onBindViewHolder111: "+ e.toString());
        }
        return new GiftPageViewHolder(root);
    }

    /**
     * Binding swaps the page adapter into a reused grid; an out-of-range position is logged and
     * leaves the previous adapter in place.
     */
    public void bindPageHolder(GiftPageViewHolder holder, int position) {
        try {
            holder.recyclerView.setAdapter(pageAdapters.get(position));
            Logger2.debug(">>>--onBindViewHolder222: "+ pageAdapters.size());
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.debug(">>>--onBindViewHolder333: "+ e.toString());
        }
    }

    /**
     * Copies the given adapters into the adapter's own list, which the constructor created, then
     * rebinds every page.
     */
    public void updatePages(List<GiftItemAdapter> pageAdapters, int verticalOffset, int horizontalOffset, int spanCount) {
        this.spanCount = spanCount;
        this.verticalOffset = verticalOffset;
        this.horizontalOffset = horizontalOffset;
        if (this.pageAdapters == null) {
            this.pageAdapters = pageAdapters;
        } else {
            this.pageAdapters.clear();
            this.pageAdapters.addAll(pageAdapters);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return pageAdapters == null ? 0 : pageAdapters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPageHolder((GiftPageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPageHolder(parent, viewType);
    }

    public static class GiftPageViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;

        public GiftPageViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.giftRv);
        }
    }
}
