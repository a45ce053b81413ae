package com.zalnera.android.util.listvisibilityutils.scrollutils;

import android.view.View;
import android.widget.ListView;

/**
 * The visible rows of a ListView.
 */
public class ListViewItemPositionGetter implements ItemsPositionGetter {

    private final ListView listView;

    public ListViewItemPositionGetter(ListView listView) {
        this.listView = listView;
    }

    @Override
    public View getChildAt(int position) {
        // A ListView's children are only its rows on screen, so this index is the list position
        // minus getFirstVisiblePosition(); an index out of range gives null.
        return listView.getChildAt(position);
    }

    @Override
    public int indexOfChild(View view) {
        return listView.indexOfChild(view);
    }

    @Override
    public int getChildCount() {
        return listView.getChildCount();
    }

    @Override
    public int getLastVisiblePosition() {
        return listView.getLastVisiblePosition();
    }

    @Override
    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }
}
