/*
 * Binds the tv_city view into a ChooseAreaActivity and clears it again on unbind.
 */
package com.selterel.tga.clean.personal.edit.area;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class ChooseAreaActivity_ViewBinding implements Unbinder {
  private ChooseAreaActivity target;

  @UiThread
  public ChooseAreaActivity_ViewBinding(ChooseAreaActivity target, View source) {
    this.target = target;

    // Fails when the layout has no view with this id or that view is not a TextView.
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAreaActivity target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city = null;
  }
}
