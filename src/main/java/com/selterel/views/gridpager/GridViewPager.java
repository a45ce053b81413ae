package com.selterel.views.gridpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of grids: the data is cut into pages of rows x columns items, each shown in a GridView.
 */
public class GridViewPager extends ViewPager {

    /**
     * The default page holds 3 x 7 = 21 items.
     */
    private int rowCount = 3;
    private int columnCount = 7;

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect at the next setGridViewPagerDataAdapter; an adapter already set keeps the size
     * it was built with.
     */
    public void setGridSize(int rowCount, int columnCount) {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }

    public int getPageSize() {
        return rowCount * columnCount;
    }

    public <T> void setGridViewPagerDataAdapter(final GridPagerDataAdapter<T> dataAdapter) {
        // The page count is fixed here, but pages slice the live list when they are built.
        final List<T> all = dataAdapter.getData();
        final int pageSize = getPageSize();
        // Ceiling division: 45 items at 21 per page give (45 + 20) / 21 = 3 pages; 0 items give 0.
        final int pageCount = (all.size() + pageSize - 1) / pageSize;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's object is its GridView itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int page) {
                // A copy of this page's slice: page 2 of 45 items holds items 42 to 44.
                List<T> pageData = new ArrayList<>(all.subList(page * pageSize,
                        Math.min(all.size(), (page + 1) * pageSize)));
                GridView grid = new GridView(container.getContext());
                grid.setNumColumns(columnCount);
                grid.setAdapter(dataAdapter.getGridViewAdapter(pageData, page));
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dataAdapter.onItemClick(parent, view, position, id, page);
                    }
                });
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
