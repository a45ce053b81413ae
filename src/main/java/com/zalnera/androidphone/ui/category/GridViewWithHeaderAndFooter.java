package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView with header and footer views, each taking a whole row: the adapter is wrapped so
 * that a row of numColumns cells holds the view in its first cell, stretched over the row, and
 * empty cells of the same height after it.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final ArrayList<View> headers = new ArrayList<View>();
    private final ArrayList<View> footers = new ArrayList<View>();
    /**
     * Used as a divisor for cell counts, so it is never below 1. A count of 0 or less set through
     * setNumColumns counts as 1 here.
     */
    private int columns = 1;
    private ListAdapter original;
    private RowAdapter wrapped;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A header added after setAdapter refreshes the wrapper. Each header shifts the items by one
     * whole row of cells.
     */
    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapped != null) {
            wrapped.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footers.add(view);
        if (wrapped != null) {
            wrapped.notifyDataSetChanged();
        }
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    public int getFooterViewCount() {
        return footers.size();
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // The grid keeps its own value. Only this copy is clamped.
        columns = numColumns > 0 ? numColumns : 1;
        if (wrapped != null) {
            wrapped.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        original = adapter;
        // A new wrapper is built for each adapter set. It listens to that adapter and forwards its
        // changes.
        wrapped = adapter == null ? null : new RowAdapter(adapter);
        super.setAdapter(wrapped);
    }

    /** The adapter the caller set, without the header and footer rows. */
    public ListAdapter getOriginalAdapter() {
        return original;
    }

    /** Holds a header or footer view at the width of the whole grid. */
    private class RowCell extends FrameLayout {
        RowCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The cell sits in the first column but measures to the grid's inner width, so the
            // header spans the row. Before the grid has a width, the given spec is used unchanged.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private class RowAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        RowAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        /**
         * Each header fills a whole row. For example, 2 headers in 3 columns take 6 cells.
         */
        private int headerCells() {
            return headers.size() * columns;
        }

        /** Items fill their last row with empty cells, so that footers start a row. */
        private int itemCells() {
            int count = adapter.getCount();
            if (footers.isEmpty() || count % columns == 0) {
                return count;
            }
            return count + columns - count % columns;
        }

        @Override
        public int getCount() {
            return headerCells() + itemCells() + footers.size() * columns;
        }

        @Override
        public Object getItem(int position) {
            int item = position - headerCells();
            // Header, footer and padding cells have no item (null) and id -1.
            return item >= 0 && item < adapter.getCount() ? adapter.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = position - headerCells();
            return item >= 0 && item < adapter.getCount() ? adapter.getItemId(item) : -1;
        }

        @Override
        public boolean isEnabled(int position) {
            int item = position - headerCells();
            // Header, footer and padding cells cannot be clicked.
            return item >= 0 && item < adapter.getCount() && adapter.isEnabled(item);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int item = position - headerCells();
            if (item >= 0 && item < adapter.getCount()) {
                return adapter.getItemViewType(item);
            }
            // Non-item cells are never recycled into item positions, so they are built anew on
            // each call.
            return IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int item = position - headerCells();
            if (item >= 0 && item < adapter.getCount()) {
                return adapter.getView(item, convertView, parent);
            }
            View row = null;
            if (position < headerCells()) {
                // Header index from the row. For example, position 4 in 3 columns is header 1.
                row = headers.get(position / columns);
            } else if (item >= itemCells()) {
                row = footers.get((item - itemCells()) / columns);
            }
            if (row != null && position % columns == 0) {
                RowCell cell = new RowCell(parent.getContext());
                // A view can have only one parent. A new RowCell is made on each call, so the
                // header is first taken out of the cell that held it before.
                if (row.getParent() instanceof ViewGroup) {
                    ((ViewGroup) row.getParent()).removeView(row);
                }
                cell.addView(row);
                return cell;
            }
            // the other cells of a header or footer row, and the empty cells after the last item
            View empty = new View(parent.getContext());
            empty.setVisibility(View.INVISIBLE);
            // Padding cells in a header or footer row copy the row view's measured height, which
            // is 0 before its first measure. Cells after the last item get height 0.
            empty.setMinimumHeight(row != null ? row.getMeasuredHeight() : 0);
            return empty;
        }
    }
}
