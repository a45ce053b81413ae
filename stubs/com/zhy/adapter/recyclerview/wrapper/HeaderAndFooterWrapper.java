// Stand-in for the zhy RecyclerView adapters (base-rvadapter), which no registry serves: only the members this program calls.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Puts header views before and footer views after the items of the wrapped adapter. */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private final RecyclerView.Adapter innerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        headers.add(view);
    }

    public void removeHeaderView(View view) {
        headers.remove(view);
    }

    public void addFootView(View view) {
        footers.add(view);
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public int getFootersCount() {
        return footers.size();
    }

    /**
     * Unlike the library, this stub sets no full-row span for headers and footers in grid layouts.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return BASE_ITEM_TYPE_HEADER + position;
        }
        int inner = position - headers.size();
        if (inner >= innerAdapter.getItemCount()) {
            return BASE_ITEM_TYPE_FOOTER + inner - innerAdapter.getItemCount();
        }
        return innerAdapter.getItemViewType(inner);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View fixed = null;
        if (viewType >= BASE_ITEM_TYPE_FOOTER && viewType - BASE_ITEM_TYPE_FOOTER < footers.size()) {
            fixed = footers.get(viewType - BASE_ITEM_TYPE_FOOTER);
        } else if (viewType >= BASE_ITEM_TYPE_HEADER && viewType - BASE_ITEM_TYPE_HEADER < headers.size()) {
            fixed = headers.get(viewType - BASE_ITEM_TYPE_HEADER);
        }
        if (fixed != null) {
            return new RecyclerView.ViewHolder(fixed) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = position - headers.size();
        if (position < headers.size() || inner >= innerAdapter.getItemCount()) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, inner);
    }

    @Override
    public int getItemCount() {
        return headers.size() + footers.size() + innerAdapter.getItemCount();
    }
}
