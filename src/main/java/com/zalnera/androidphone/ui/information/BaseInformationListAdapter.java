/*
 * Holds the rows and the checked rows for an editable list; subclasses supply the row views, while
 * these methods keep the selection and the edit flag consistent and refresh the list after each
 * change.
 */
package com.zalnera.androidphone.ui.information;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseInformationListAdapter<T> extends BaseAdapter {

    protected List<T> items = new ArrayList<T>();
    /**
     * Rows ticked in edit mode; setEditMode, clearSelection and removeItems empty it, but setItems
     * does not.
     */
    protected List<T> selectedItems = new ArrayList<T>();
    protected boolean editMode;
    protected Context context;

    public BaseInformationListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void selectAll() {
        selectedItems.clear();
        selectedItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(List<T> list) {
        // Keeps the given list object itself, so removeItems later takes rows out of the caller's
        // list.
        this.items = list;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean edit) {
        this.editMode = edit;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void removeItems(List<T> removedItems) {
        items.removeAll(removedItems);
        selectedItems.clear();
        editMode = false;
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // Compares sizes only, so an empty list with nothing selected counts as all selected.
        return selectedItems.size() == items.size();
    }
}
