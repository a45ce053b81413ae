/*
 * Extends BaseRecyclerAdapter with an optional header view before the data rows and an optional
 * footer view after them. Adapter positions map to data indexes by subtracting getHeaderCount. The
 * reserved view types 99930 and 99931 mark the header and footer, so createHolder wraps the
 * existing views instead of inflating and bindHolder skips them. initLayoutManager, run from the
 * constructor, also replaces the span lookup of a GridLayoutManager.
 */
package com.selterel.basecomponent.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class HeaderFooterAdapter<T> extends BaseRecyclerAdapter {
    public RecyclerView.LayoutManager layoutManager;
    public View footerView = null;
    public View headerView = null;
    public int extraCount;

    class FixedViewHolder extends BaseViewHolder {
        public FixedViewHolder(View view) {
            super(view);
        }
    }

    protected HeaderFooterAdapter(Context context, int i, RecyclerView.LayoutManager manager) {
        super(context, i);
        initLayoutManager(manager);
    }

    public int getExtraCount() {
        return this.extraCount;
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup viewGroup, int i) {
        // The reserved type maps to the header only when headerView is set; otherwise it falls
        // through to normal inflation.
        if (i == 99930 && this.headerView != null) {
            return new FixedViewHolder(this.headerView);
        }
        if (i == 99931 && this.footerView != null) {
            return new FixedViewHolder(this.footerView);
        }
        return super.createHolder(viewGroup, i);
    }

    protected void initLayoutManager(RecyclerView.LayoutManager manager) {
        this.layoutManager = wrapLayoutManager(manager);
        if (this.layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) this.layoutManager;
            // The previous lookup is captured before it is replaced, so data rows keep their
            // original span sizes.
            final GridLayoutManager.SpanSizeLookup originalLookup = gridLayoutManager.getSpanSizeLookup();
            final int spanCount = gridLayoutManager.getSpanCount();
            // Header and footer span the full row
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    int itemViewType = HeaderFooterAdapter.this.getItemViewType(i);
                    if (itemViewType == 99930 || itemViewType == 99931) {
                        return spanCount;
                    }
                    // Data rows go to the previous lookup with the header offset removed; with a
                    // header, adapter position 5 asks for data index 4.
                    return originalLookup.getSpanSize(i - HeaderFooterAdapter.this.getHeaderCount());
                }
            });
        }
    }

    @Override
    public void bindHolder(BaseViewHolder baseViewHolder, int i) {
        int itemViewType = getItemViewType(i);
        if (itemViewType != 99930 && itemViewType != 99931) {
            // Example: with a header, adapter position 1 binds data index 0; header and footer
            // rows are not bound, because their views arrive ready-made.
            super.bindHolder(baseViewHolder, i - getHeaderCount());
        }
    }

    protected RecyclerView.LayoutManager wrapLayoutManager(RecyclerView.LayoutManager manager) {
        return manager;
    }

    public List<T> getData() {
        return this.data;
    }

    public int getHeaderCount() {
        return this.headerView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        int headerCount;
        int extraCount;
        if (this.headerView != null) {
            headerCount = 1;
        } else {
            headerCount = 0;
        }
        if (this.footerView != null) {
            // The total is the data size plus one each for header and footer, so 10 items with
            // both give 12.
            extraCount = headerCount + 1;
        } else {
            extraCount = headerCount;
        }
        return super.getItemCount() + extraCount;
    }

    @Override
    public int getItemViewType(int i) {
        if (this.headerView != null && i == 0) {
            return 99930;
        }
        // The footer is the last position only when footerView is set; every other position gets
        // the base type with the header offset removed, so ItemTypeSupport sees data indexes.
        if (this.footerView == null || i != getItemCount() - 1) {
            return super.getItemViewType(i - getHeaderCount());
        }
        return 99931;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((BaseViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}
