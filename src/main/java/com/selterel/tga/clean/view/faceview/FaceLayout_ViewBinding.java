/*
 * Binds FaceLayout's optional grid pager from the inflated view and clears it on unbind; a second
 * unbind throws.
 */
package com.selterel.tga.clean.view.faceview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.views.gridpager.GridViewPager;

public class FaceLayout_ViewBinding implements Unbinder {
  private FaceLayout target;

  @UiThread
  public FaceLayout_ViewBinding(FaceLayout target, View source) {
    this.target = target;

    // findOptionalViewAsType leaves the field null when the id is absent instead of throwing.
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.myviewpager, "field 'mViewPager'", GridViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
