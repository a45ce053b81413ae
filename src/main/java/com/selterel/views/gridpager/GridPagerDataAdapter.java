package com.selterel.views.gridpager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a GridViewPager: the whole list, the adapter of each page's grid, and the click on
 * an item of a page.
 */
public abstract class GridPagerDataAdapter<T> {

    private final List<T> data;

    public GridPagerDataAdapter(List<T> data) {
        // A null list becomes an empty one, which gives the pager zero pages.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Receives only the items of that page, indexed from 0.
     */
    public abstract BaseAdapter getGridViewAdapter(List<T> pagerDatas, int page);

    /**
     * position counts within the page; the item's index in getData() is page times page size plus
     * position.
     */
    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id, int page);
}
