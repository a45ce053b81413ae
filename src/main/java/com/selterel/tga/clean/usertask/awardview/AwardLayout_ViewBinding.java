/*
 * Binds the three LinearLayout fields of an AwardLayout to views found by id in the source view,
 * and clears them on unbind. findRequiredViewAsType throws if a view is missing or has another
 * type, so every id must exist in the inflated layout.
 */
package com.selterel.tga.clean.usertask.awardview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class AwardLayout_ViewBinding implements Unbinder {
  private AwardLayout target;

  @UiThread
  public AwardLayout_ViewBinding(AwardLayout target, View source) {
    this.target = target;

    target.ll_up = Utils.findRequiredViewAsType(source, R.id.ll_up, "field 'll_up'", LinearLayout.class);
    target.ll_down = Utils.findRequiredViewAsType(source, R.id.ll_down, "field 'll_down'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardLayout target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_up = null;
    target.ll_down = null;
    target.llRoot = null;
  }
}
