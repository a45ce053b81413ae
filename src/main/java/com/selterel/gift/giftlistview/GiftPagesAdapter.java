/*
 * Outer adapter for the horizontal gift pager: each item is a page whose inner RecyclerView shows
 * one GiftItemAdapter. setPages supplies the page adapters together with the spacing and span
 * count, then refreshes every page. Holders get their grid layout and spacing decoration when
 * created, and their page adapter when bound.
 */
package com.selterel.gift.giftlistview;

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

    public static class PageViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView recyclerView;

        public PageViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.giftRv);
        }

    }

    private List<GiftItemAdapter> pageAdapters;
    private int spanCount = 2;
    /**
     * Spacing stays -1 until setPages supplies real values.
     */
    private int verticalSpacing = -1;
    private int horizontalSpacing = -1;
    private final Context context;

    public GiftPagesAdapter(Context context) {
        this.context = context;
        this.pageAdapters = new ArrayList<>();
    }

    /**
     * Gives the inner RecyclerView a grid with the current spanCount only if it has no layout
     * manager, so a later spanCount change affects only holders created afterwards. Any exception
     * while configuring is logged and the holder is still returned.
     */
    public PageViewHolder createPageViewHolder (ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_gift_list, parent, false);
        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.giftRv);
        try {

            Logger2.log(">>>--onBindViewHolder000: " + pageAdapters.size() + "  hasLayoutManager:" +
                    (recyclerView.getLayoutManager() != null));
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            }
            // The decoration reads the spacing fields each time offsets are computed, so values
            // from a later setPages apply when existing pages are laid out again.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
                        state) {
                    outRect.top = verticalSpacing;
                    outRect.bottom = verticalSpacing;
                    outRect.left = horizontalSpacing;
                }
            });
            // The animator is swapped for a DefaultItemAnimator only when one is already present.
            if (recyclerView.getItemAnimator() != null) {
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            }
            recyclerView.setHasFixedSize(true);

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log(">>>--onBindViewHolder111: " + e.toString());
        }


        return new PageViewHolder(itemView);
    }

    /**
     * An out-of-range position is caught and logged, leaving the page's previous adapter in place.
     */
    public void bindPageViewHolder (PageViewHolder holder, int position) {
        try {
            holder.recyclerView.setAdapter(pageAdapters.get(position));
            Logger2.log(">>>--onBindViewHolder222: " + pageAdapters.size());
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log(">>>--onBindViewHolder333: " + e.toString());
        }
    }

    public void setPages(List<GiftItemAdapter> pageAdapters, int verticalSpacing, int horizontalSpacing, int spanCount) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        // Copying into this adapter's own list keeps it apart from the caller's list, which
        // layoutPages clears on its next call.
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
        bindPageViewHolder((PageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPageViewHolder(parent, viewType);
    }
}
