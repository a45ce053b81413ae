package com.zalnera.androidphone.layout.wheelview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Makes a wheel's rows from an item layout, putting each item's text in the layout's text view.
 */
public abstract class WheelTextAdapter {
    protected final Context context;
    private final int itemResource;
    private int itemTextResource;
    private Runnable changeObserver;

    protected WheelTextAdapter(Context context, int itemResource) {
        this.context = context;
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Out-of-range indexes give null, which the wheel fills with a blank row.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = cachedView != null ? cachedView
                : LayoutInflater.from(context).inflate(itemResource, parent, false);
        // With no text resource set (0), the item layout itself has to be the TextView, or no text
        // is set.
        View text = itemTextResource != 0 ? view.findViewById(itemTextResource) : view;
        if (text instanceof TextView) {
            ((TextView) text).setText(getItemText(index));
        }
        return view;
    }

    /** Redraws the wheel's rows after the items or their look changed. */
    public void notifyDataChanged() {
        if (changeObserver != null) {
            changeObserver.run();
        }
    }

    /** Set by the wheel that shows this adapter. */
    public void setChangeObserver(Runnable observer) {
        // Holds only one observer: a second wheel given this adapter replaces the first one's.
        changeObserver = observer;
    }
}
