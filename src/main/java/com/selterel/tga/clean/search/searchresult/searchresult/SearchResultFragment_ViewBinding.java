/*
 * Connects SearchResultFragment's three view fields to views found in the inflated layout by id,
 * then clears them again on unbind.
 */
package com.selterel.tga.clean.search.searchresult.searchresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
    private SearchResultFragment target;

    @UiThread
    public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if a view is missing or of another type; the quoted field
        // names are for its error message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.search_view_pager, "field 'mViewPager'", ViewPager.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.mScrollTab = Utils.findRequiredViewAsType(source, R.id.search_tab, "field 'mScrollTab'", TabLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchResultFragment target = this.target;
        // A second unbind throws instead of silently doing nothing, since the target reference is
        // cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.tvCount = null;
        target.mScrollTab = null;
    }
}
