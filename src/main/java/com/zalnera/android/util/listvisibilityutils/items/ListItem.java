package com.zalnera.android.util.listvisibilityutils.items;

import android.view.View;

/**
 * An item of a list that can be the active one (the one playing): how much of its view shows, and
 * what it does when it becomes active or stops being so.
 */
public interface ListItem {

    /** The share of the item's view on screen, 0 to 100. */
    int getVisibilityPercents(View currentView);

    /**
     * Gets the row view now showing this item and its position in the list.
     */
    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);
}
