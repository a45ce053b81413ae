/*
 * Connects a CaptureImageDialog to its inflated views. The constructor sets the dialog's annotated
 * fields and attaches debounced click listeners that call platform1, platform2, platform3 and
 * cancelShare. It keeps each clickable view so unbind can detach those listeners later. unbind
 * works once: it clears the dialog fields and listeners, and a second call throws.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

public class CaptureImageDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private CaptureImageDialog target;
    /**
     * Kept only so unbind can remove its listener, and likewise for the next three fields.
     */
    private View platform1View;
    private View platform2View;
    private View platform3View;
    private View cancelView;

    @UiThread
    public CaptureImageDialog_ViewBinding(final CaptureImageDialog dialog, View source) {
        this.target = dialog;
        dialog.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AsyncImageView.class);
        View view = Utils.findRequiredView(source, R.id.platform1, "field 'platform1' and method 'platform1'");
        dialog.platform1 = view;
        this.platform1View = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not start
        // two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.platform1();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.platform2, "field 'platform2' and method 'platform2'");
        dialog.platform2 = view2;
        this.platform2View = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.platform2();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.platform3, "field 'platform3' and method 'platform3'");
        dialog.platform3 = view3;
        this.platform3View = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.platform3();
            }
        });
        // cancel has no field on the dialog; only its click handler is wired.
        View findRequiredView = Utils.findRequiredView(source, R.id.cancel, "method 'cancelShare'");
        this.cancelView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.cancelShare();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared first, so any later call reaches the exception below.
        CaptureImageDialog dialog = this.target;
        if (dialog != null) {
            this.target = null;
            dialog.image = null;
            dialog.platform1 = null;
            dialog.platform2 = null;
            dialog.platform3 = null;
            // Detaching the listeners stops their inner classes from keeping the dialog reachable
            // through these views.
            this.platform1View.setOnClickListener(null);
            this.platform1View = null;
            this.platform2View.setOnClickListener(null);
            this.platform2View = null;
            this.platform3View.setOnClickListener(null);
            this.platform3View = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
