/*
 * Butter Knife binding for ComboGiftView. The constructor looks up two BigGiftView children of
 * source by id and stores them on the target, and unbind clears both references; unbind may
 * succeed only once per binding.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class ComboGiftView_ViewBinding implements Unbinder {
    private ComboGiftView target;

    @UiThread
    public ComboGiftView_ViewBinding(ComboGiftView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a BigGiftView, and
        // the quoted field name is used in that error.
        target.belowView = Utils.findRequiredViewAsType(source, R.id.bigGiftBelow, "field 'belowView'", BigGiftView.class);
        target.aboveView = Utils.findRequiredViewAsType(source, R.id.bigGiftAbove, "field 'aboveView'", BigGiftView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComboGiftView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.belowView = null;
        target.aboveView = null;
    }
}
