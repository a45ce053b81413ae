/*
 * Connects ChannelHeaderView's two annotated fields to views in its inflated layout and clears
 * them again. The constructor looks up the flipper and the category row by id and fails if either
 * is absent or of the wrong type. unbind nulls both fields and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package com.zalnera.androidphone.layout.template.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;

public class ChannelHeaderView_ViewBinding implements Unbinder {
  private ChannelHeaderView target;

  @UiThread
  public ChannelHeaderView_ViewBinding(ChannelHeaderView target, View source) {
    this.target = target;

    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.viewflipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mLayoutCategory = Utils.findRequiredViewAsType(source, R.id.layout_category, "field 'mLayoutCategory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewFlipper = null;
    target.mLayoutCategory = null;
  }
}
