package com.mivaro.sports.modulepublic.widget.picker;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Gives the wheel its item views and keeps the views it made, so the picker can restyle them.
 */
public abstract class WheelViewAdapter {

    private final ArrayList<View> itemViews = new ArrayList<>();

    public abstract int getItemsCount();

    protected abstract View createItem(int index, ViewGroup parent);

    public View getItem(int index, ViewGroup parent) {
        View view = createItem(index, parent);
        // Every view made is recorded until clearItemViews, which the wheel calls on each redraw.
        itemViews.add(view);
        return view;
    }

    public ArrayList<View> getItemViews() {
        // Returns the live list, not a copy.
        return itemViews;
    }

    void clearItemViews() {
        itemViews.clear();
    }
}
