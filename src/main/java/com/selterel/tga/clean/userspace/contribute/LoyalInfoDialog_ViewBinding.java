/*
 * Butter Knife binding that sets LoyalInfoDialog.tvKnow from the dialog's view and clears it on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.selterel.tga.clean.userspace.contribute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class LoyalInfoDialog_ViewBinding implements Unbinder {
  private LoyalInfoDialog target;

  @UiThread
  public LoyalInfoDialog_ViewBinding(LoyalInfoDialog target, View source) {
    this.target = target;

    // Throws if tv_know is absent or is not a TextView.
    target.tvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'tvKnow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoyalInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKnow = null;
  }
}
