/*
 * A ListView whose child layout swallows any exception; when the adapter is a BaseAdapter it is
 * told the data changed, which asks the list for another layout pass.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class NoCrashListView extends ListView {

    public NoCrashListView(Context context) {
        super(context);
    }

    public NoCrashListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoCrashListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (Exception e) {
            // Other adapters get no notification; the exception is dropped and this layout pass
            // just ends.
            if (this.getAdapter() != null && this.getAdapter() instanceof BaseAdapter) {
                ((BaseAdapter) this.getAdapter()).notifyDataSetChanged();
            }
        }
    }
}
