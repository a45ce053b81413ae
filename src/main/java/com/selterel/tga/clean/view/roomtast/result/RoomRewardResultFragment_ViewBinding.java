/*
 * Binds the fragment's layout and tvSure fields to views found by id in the inflated source. The
 * lookups are optional, so a field stays null when its id is absent, as in a layout without those
 * views. unbind clears both fields and may run only once.
 */
package com.selterel.tga.clean.view.roomtast.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.clean.view.roomtast.AwardLayout;

public class RoomRewardResultFragment_ViewBinding implements Unbinder {
  private RoomRewardResultFragment target;

  @UiThread
  public RoomRewardResultFragment_ViewBinding(RoomRewardResultFragment target, View source) {
    this.target = target;

    target.layout = Utils.findOptionalViewAsType(source, R.id.awardLayout, "field 'layout'", AwardLayout.class);
    target.tvSure = Utils.findOptionalViewAsType(source, R.id.tvSure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomRewardResultFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.tvSure = null;
  }
}
