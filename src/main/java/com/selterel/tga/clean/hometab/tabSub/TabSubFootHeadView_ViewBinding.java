/*
 * Finds three child views in source by id and stores them in the target's package-private fields.
 * unbind nulls them and drops the target, so a second unbind throws.
 */
package com.selterel.tga.clean.hometab.tabSub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class TabSubFootHeadView_ViewBinding implements Unbinder {
  private TabSubFootHeadView target;

  @UiThread
  public TabSubFootHeadView_ViewBinding(TabSubFootHeadView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has the wrong
    // type; the quoted field name appears in that message.
    target.tvOpenMore = Utils.findRequiredViewAsType(source, R.id.tvOpenMore, "field 'tvOpenMore'", TextView.class);
    target.llOpenMore = Utils.findRequiredViewAsType(source, R.id.llOpenMore, "field 'llOpenMore'", LinearLayout.class);
    target.llRecommendHead = Utils.findRequiredViewAsType(source, R.id.llRecommendHead, "field 'llRecommendHead'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabSubFootHeadView target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are nulled, so the binding no longer holds
    // the view.
    this.target = null;

    target.tvOpenMore = null;
    target.llOpenMore = null;
    target.llRecommendHead = null;
  }
}
