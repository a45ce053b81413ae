/*
 * Extends BaseAdapter2 with an optional single header view before the data and an optional single
 * footer view after it, and reserves view types 99930 and 99931 for them. Adapter positions are
 * shifted by the header count before they reach the base class, so subclasses and the data list
 * keep working with data indexes. In grid and staggered layouts the header and footer take the
 * full row. ScrollLoadMoreHelper toggles the footer's visibility through showFooter and
 * hideFooter.
 */
package com.selterel.views.recycler.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.views.recycler.ScrollLoadMoreHelper;

import java.util.List;

/**
 * 带加载更多脚布局<p>
 */
public abstract class HeaderFooterAdapter<T> extends BaseAdapter2<T, BaseViewHolder> implements ScrollLoadMoreHelper.FooterVisibilityListener {

    public int page;
    public RecyclerView.LayoutManager layoutManager;
    public View headerView = null;
    public View footerView = null;

    protected HeaderFooterAdapter(Context context, int layoutResId, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutResId);
        setLayoutManager(layoutManager);
    }

    protected HeaderFooterAdapter(Context context, int layoutResId, List<T> data, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutResId, data);
        setLayoutManager(layoutManager);
    }

    protected HeaderFooterAdapter(Context context, LayoutProvider<T> layoutProvider, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutProvider);
        setLayoutManager(layoutManager);
    }

    /**
     * 创建viewHolder
     */
    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the stored view itself, so these views are never inflated
        // or bound.
        if (viewType == 99930 && headerView != null)
            return new FixedViewHolder(headerView);
        if (viewType == 99931 && footerView != null)
            return new FixedViewHolder(footerView);
        return super.createItemViewHolder(parent, viewType);
    }

    class FixedViewHolder extends BaseViewHolder {

        public FixedViewHolder(View view) {
            super(view);
        }
    }

    protected void setLayoutManager(final RecyclerView.LayoutManager layoutManager) {
        // The span lookup is installed on the given manager, so it affects layout only if that
        // same manager is the one attached to the RecyclerView.
        this.layoutManager = adaptLayoutManager(layoutManager);
        if (this.layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) this.layoutManager;
            // The previous lookup is kept and asked about data items using their data index.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            final int spanCount = gridLayoutManager.getSpanCount();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    int viewTpe = getItemViewType(position);
                    // Header and footer take all spanCount columns of their row.
                    if (viewTpe == 99930 || viewTpe == 99931)
                        return spanCount;
                    else
                        return spanSizeLookup.getSpanSize(position - getHeaderCount());
                }
            });
        }
    }

    public void setHeaderView(@NonNull View headerView) {
        this.headerView = headerView;
        // applyFullSpan also calls notifyDataSetChanged, so the new item count is announced.
        applyFullSpan(this.headerView);
    }

    public void setFooterView(@NonNull View footerView) {
        this.footerView = footerView;
        applyFullSpan(this.footerView);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRealItemCount() {
        return super.getItemCount();
    }

    public List<T> getData() {
        return data;
    }

    public int getHeaderCount() {
        // There is at most one header and one footer, so these counts are 0 or 1.
        return headerView != null ? 1 : 0;
    }

    public int getFooterCount() {
        return footerView != null ? 1 : 0;
    }

    @Override
    protected int dataOffset() {
        // Items follow the header, so their positions are shifted by the header count.
        return getHeaderCount();
    }

    @Override
    public int getItemCount() {
        // With a header, a footer and 3 items the count is 5: the header is at 0, the items at 1
        // to 3 and the footer at 4.
        int counnt = getHeaderCount();
        counnt += getFooterCount();
        counnt += super.getItemCount();
        return counnt;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0)
            return 99930;
        // Checked against the full count, so the footer is always last, even when there is no
        // data.
        if (footerView != null && position == getItemCount() - 1)
            return 99931;
        // With a header, position 2 asks the base class about data index 1.
        return super.getItemViewType(position - getHeaderCount());
    }


    /**
     * 根据layoutmanager的不同处理方式也有所不同
     */
    protected RecyclerView.LayoutManager adaptLayoutManager(RecyclerView.LayoutManager layoutManager) {
        return layoutManager;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public void showFooter() {
        if (footerView != null) {
            // Called through ScrollLoadMoreHelper.setEnabled; without a footer nothing happens.
            footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Header and footer keep whatever content they were given; nothing is bound to them.
        if (type == 99930 || type == 99931)
            return;
        // Because the data index is passed on, the tag read by the click handlers is a data index,
        // not an adapter position.
        super.bindViewHolder(holder, position - getHeaderCount());
    }

    /**
     * 头布局或者脚布局特殊处理<p>
     * 用于StaggeredGridLayout的时候, 独占一行显示
     */
    private void applyFullSpan(View view) {
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params = null;
            // Orientation 0 is horizontal, so the view fills the height; 1 is vertical, so it
            // fills the width.
            if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == 0) {
                params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

            } else if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == 1) {
                params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            StaggeredGridLayoutManager.LayoutParams headerParams = new StaggeredGridLayoutManager.LayoutParams(params);
            // Full span keeps the view across all staggered columns.
            headerParams.setFullSpan(true);
            view.setLayoutParams(headerParams);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

}
