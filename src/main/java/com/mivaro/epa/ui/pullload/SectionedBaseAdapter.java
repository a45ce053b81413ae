package com.mivaro.epa.ui.pullload;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter in sections: each section is a header row followed by its items. Subclasses give
 * the counts and views per section and position; this class maps list positions onto them.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        // Walks every section on each call, as locate does.
        for (int i = 0; i < getSectionCount(); i++) {
            // Each section adds one row for its header: sections of 2, 0 and 3 items give 3 + 1 +
            // 4 = 8 rows.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    /** {section, position in section}; position -1 is the section header. */
    public final int[] locate(int listPosition) {
        // With sections of 2 and 3 items: 0 → {0,-1}, 2 → {0,1}, 3 → {1,-1}, 4 → {1,0}. Any
        // position past the end gives {-1,-1}.
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int size = getCountForSection(s) + 1;
            if (listPosition < start + size) {
                return new int[]{s, listPosition - start - 1};
            }
            start += size;
        }
        return new int[]{-1, -1};
    }

    public final boolean isSectionHeader(int listPosition) {
        return locate(listPosition)[1] == -1;
    }

    @Override
    public final Object getItem(int listPosition) {
        int[] at = locate(listPosition);
        // Header rows carry no item: null here, and id -1 in getItemId.
        return at[1] < 0 ? null : getItem(at[0], at[1]);
    }

    @Override
    public final long getItemId(int listPosition) {
        int[] at = locate(listPosition);
        return at[1] < 0 ? -1 : getItemId(at[0], at[1]);
    }

    @Override
    public int getViewTypeCount() {
        // Headers and items are recycled apart, so each builder only gets a convertView of its own
        // kind. The type ids must stay 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int listPosition) {
        return isSectionHeader(listPosition) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public final View getView(int listPosition, View convertView, ViewGroup parent) {
        int[] at = locate(listPosition);
        if (at[1] < 0) {
            return getSectionHeaderView(at[0], convertView, parent);
        }
        return getItemView(at[0], at[1], convertView, parent);
    }
}
