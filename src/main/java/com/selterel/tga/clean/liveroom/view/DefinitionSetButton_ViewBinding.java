/*
 * Binds DefinitionSetButton's recyclerView from the inflated layout and clears it on unbind; the
 * lookup throws if the view is absent or not a RecyclerView.
 */
package com.selterel.tga.clean.liveroom.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class DefinitionSetButton_ViewBinding implements Unbinder {
    private DefinitionSetButton target;

    @UiThread
    public DefinitionSetButton_ViewBinding(DefinitionSetButton target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_dfn_set, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DefinitionSetButton target = this.target;
        // Unbinding twice throws, because the first call nulls the target before clearing the
        // field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
