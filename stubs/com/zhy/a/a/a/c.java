// Stand-in for the zhy RecyclerView adapters (base-rvadapter), which no registry serves: only the members this program calls.
package com.zhy.a.a.a;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.base.ViewHolder;

/** The view holder under its short names. */
public class c extends ViewHolder {
    public c(Context context, View itemView) {
        super(context, itemView);
    }

    /** getView */
    public View a(int viewId) {
        return getView(viewId);
    }

    /** getConvertView */
    public View a() {
        return getConvertView();
    }

    /** setText */
    public c a(int viewId, String text) {
        setText(viewId, text);
        return this;
    }

    /** setImageResource */
    public c a(int viewId, int resId) {
        setImageResource(viewId, resId);
        return this;
    }

    /** setVisible: gone when false */
    public c a(int viewId, boolean visible) {
        setVisible(viewId, visible);
        return this;
    }

    /** setOnClickListener */
    public c a(int viewId, View.OnClickListener listener) {
        setOnClickListener(viewId, listener);
        return this;
    }

    /** Shows the view, or keeps its place empty when false. */
    public c b(int viewId, boolean visible) {
        a(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** setBackgroundColor */
    public c b(int viewId, int color) {
        setBackgroundColor(viewId, color);
        return this;
    }

    /** setTextColor */
    public c c(int viewId, int color) {
        setTextColor(viewId, color);
        return this;
    }
}
