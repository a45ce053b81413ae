/*
 * Butter Knife binding for TabSubHeadView: the constructor assigns both fields from the source
 * view, and unbind clears them and forgets the target.
 */
package com.selterel.tga.clean.hometab.tabSub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class TabSubHeadView_ViewBinding implements Unbinder {
  private TabSubHeadView target;

  @UiThread
  public TabSubHeadView_ViewBinding(TabSubHeadView target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing, naming the field in its message.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
    target.tvNoFollowData = Utils.findRequiredViewAsType(source, R.id.tvNoFollowData, "field 'tvNoFollowData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabSubHeadView target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLine = null;
    target.tvNoFollowData = null;
  }
}
