/*
 * Extends BaseRecyclerAdapter with at most one header view at position 0 and one footer view at
 * the last position, and shifts data positions by the header count everywhere. Header and footer
 * get their own view types. They are wrapped as they are, never inflated or bound. On a
 * GridLayoutManager a wrapping span lookup gives them the full row. On a
 * StaggeredGridLayoutManager the footer gets full-span layout params. Load-more callbacks show or
 * hide the footer.
 */
package com.selterel.coreviews.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.coreviews.loadmore.RecyclerLoadMoreHelper.AdapterLoadMoreListener;

import java.util.List;

/**
 * 带页眉页脚的adapter
 */
public abstract class HeaderFooterAdapter<T> extends BaseRecyclerAdapter
        implements AdapterLoadMoreListener {
    /**
     * The manager after adaptLayoutManager; applyFullSpan checks it to decide on staggered
     * full-span params.
     */
    public RecyclerView.LayoutManager layoutManager;
    /**
     * These type values must not clash with types returned by an ItemLayoutResolver, or data items
     * would be taken for header or footer.
     */
    final int TYPE_HEADER = 99930;
    final int TYPE_FOOTER = 99931;
    public View headerView = null;
    public View footerView = null;

    protected HeaderFooterAdapter(Context context, int layoutId, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutId);
        initLayoutManager(layoutManager);
    }

    protected HeaderFooterAdapter(Context context, ItemLayoutResolver<T> resolver, RecyclerView.LayoutManager layoutManager) {
        super(context, resolver);
        initLayoutManager(layoutManager);
    }

    /**
     * Keeps the manager's existing span lookup and wraps it. With spanCount 3 and a header,
     * position 0 takes 3 spans, and position 4 asks the old lookup about data position 3.
     */
    protected void initLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = adaptLayoutManager(layoutManager);

        if (this.layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) this.layoutManager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            final int spanCount = gridLayoutManager.getSpanCount();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemViewType = getItemViewType(position);
                    return itemViewType == TYPE_HEADER || itemViewType == TYPE_FOOTER ? spanCount :
                            spanSizeLookup.getSpanSize(position - getHeaderCount());
                }
            });
        }
    }

    /**
     * layoutmanager进一步操作
     */
    protected RecyclerView.LayoutManager adaptLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // Hook that lets subclasses replace or adjust the manager before the span lookup is
        // installed.
        return layoutManager;
    }

    /**
     * 设置footer
     */
    public void setFooterView(@NonNull View footerView) {
        // Also triggers a full refresh through applyFullSpan, so the new footer appears.
        this.footerView = footerView;
        applyFullSpan(this.footerView);
    }

    /**
     * 设置全span
     */
    private void applyFullSpan(View view) {
        // Only staggered grids need params; the full-span side follows orientation, with width
        // matching the parent when vertical and height when horizontal.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = null;
            if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.HORIZONTAL) {
                layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            } else if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams = new StaggeredGridLayoutManager.LayoutParams(layoutParams);
            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);
        }
        // Runs for every manager type, not only staggered ones.
        notifyDataSetChanged();
    }

    /**
     * 获取原始数据的数量
     */
    public int getDataCount() {
        // Counts data elements only, without header or footer.
        return super.getItemCount();
    }

    public List<T> getData() {
        // Returns the adapter's own list, so edits made through it skip the notify calls.
        return items;
    }

    public int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    public int getFooterCount() {
        return footerView != null ? 1 : 0;
    }

    @Override
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        // The single header or footer view is wrapped directly, so the same view instance is
        // reused.
        if (viewType == TYPE_HEADER && headerView != null) {
            return new FixedViewHolder(headerView);
        } else if (viewType == TYPE_FOOTER && footerView != null) {
            return new FixedViewHolder(footerView);
        }
        return super.createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // A header, a footer and 10 elements give 12.
        return (headerView != null ? 1 : 0) + (footerView != null ? 1 : 0) + super.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommonViewHolder) holder, position);
    }

    @Override
    public void bindHolder(CommonViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Fixed views keep their content and are not bound; data positions move back by the header
        // count, so with a header, position 1 binds element 0.
        if (itemViewType == TYPE_HEADER || itemViewType == TYPE_FOOTER) {

        } else {
            super.bindHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first. With a header, a footer and 2 elements the count is 4:
        // position 0 is the header, 3 is the footer, and 1 and 2 map to data positions 0 and 1.
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        } else if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            // The base type is resolved from the data position, so the resolver sees the right
            // element.
            return super.getItemViewType(position - getHeaderCount());
        }
    }

    @Override
    public void enableLoadMore() {
        if (footerView != null) {
            // Only visibility changes; the footer slot still counts in getItemCount when GONE.
            footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void disableLoadMore() {
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * 固定的itemView
     * 例如页眉页脚
     */
    class FixedViewHolder extends CommonViewHolder {

        /**
         * A separate subclass that marks holders wrapping the fixed header and footer views.
         */
        public FixedViewHolder(View v) {
            super(v);
        }
    }
}
