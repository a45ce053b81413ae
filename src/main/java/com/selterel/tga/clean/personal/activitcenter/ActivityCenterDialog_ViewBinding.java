/*
 * Wires ActivityCenterDialog's views from its root view. The constructor looks up the title, close
 * button and background layout, each lookup failing if the view is absent, and sends debounced
 * close clicks to onClickCloseButton; unbind undoes all of it.
 */
package com.selterel.tga.clean.personal.activitcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class ActivityCenterDialog_ViewBinding implements Unbinder {
    private ActivityCenterDialog target;

    /**
     * Kept so unbind can drop the click listener set on it.
     */
    private View closeView;

    @UiThread
    public ActivityCenterDialog_ViewBinding(final ActivityCenterDialog target, View source) {
        this.target = target;

        target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClickCloseButton'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloseButton();
            }
        });
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlBg'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityCenterDialog target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.titleText = null;
            target.imgClose = null;
            target.rlBg = null;

            // Removing the listener stops a late click from calling into the released dialog.
            closeView.setOnClickListener(null);
            closeView = null;
        }
    }
}
