/*
 * Binds FaceTabView's required ViewPager from the inflated view and nulls it on unbind, failing on
 * a second unbind.
 */
package com.selterel.tga.clean.view.faceview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class FaceTabView_ViewBinding implements Unbinder {
  private FaceTabView target;

  @UiThread
  public FaceTabView_ViewBinding(FaceTabView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if vp_facetab is missing or is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_facetab, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceTabView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
