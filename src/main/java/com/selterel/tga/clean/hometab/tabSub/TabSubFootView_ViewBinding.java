/*
 * Binds the vMore and rvQuick fields of a TabSubFootView to views looked up by id in a source
 * view, and sets them back to null on unbind.
 */
package com.selterel.tga.clean.hometab.tabSub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class TabSubFootView_ViewBinding implements Unbinder {
    private TabSubFootView target;

    @UiThread
    public TabSubFootView_ViewBinding(TabSubFootView target, View source) {
        this.target = target;

        // These required lookups fail with an error naming the quoted field if no view has that
        // id.
        target.vMore = Utils.findRequiredView(source, R.id.vMore, "field 'vMore'");
        target.rvQuick = Utils.findRequiredViewAsType(source, R.id.rvQuick, "field 'rvQuick'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabSubFootView target = this.target;
        // Target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vMore = null;
        target.rvQuick = null;
    }
}
