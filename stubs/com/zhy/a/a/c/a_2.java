// Stand-in for the zhy RecyclerView adapters (base-rvadapter), which no registry serves: only the members this program calls.
package com.zhy.a.a.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

/** The header and footer wrapper under its short name. */
public class a_2<T> extends HeaderAndFooterWrapper<T> {
    public a_2(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    /** addHeaderView */
    public void a(View view) {
        addHeaderView(view);
    }
}
