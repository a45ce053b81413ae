/*
 * Binds the definition row holder's text label and arrow image from an inflated row view, and
 * clears them again on unbind.
 */
package com.selterel.tga.clean.liveroom.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class DefinitionSetAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DefinitionSetAdapter.ViewHolder target;

    @UiThread
    public DefinitionSetAdapter$ViewHolder_ViewBinding(DefinitionSetAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both lookups throw if the id is absent or the view has another type, so a bad row layout
        // fails at construction.
        target.tvDefinition = Utils.findRequiredViewAsType(source, R.id.tv_definition, "field 'tvDefinition'", TextView.class);
        target.imgDown = Utils.findRequiredViewAsType(source, R.id.img_hd_down, "field 'imgDown'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DefinitionSetAdapter.ViewHolder target = this.target;
        // A second unbind call throws, since the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDefinition = null;
        target.imgDown = null;
    }
}
