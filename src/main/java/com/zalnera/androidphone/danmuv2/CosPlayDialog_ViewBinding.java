/*
 * Wires CosPlayDialog's two button fields to views in the given source view and clears them again
 * on unbind.
 */
package com.zalnera.androidphone.danmuv2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;

public class CosPlayDialog_ViewBinding implements Unbinder {
  private CosPlayDialog target;

  @UiThread
  public CosPlayDialog_ViewBinding(CosPlayDialog target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view id is missing or the view is
    // not a TextView.
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", TextView.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CosPlayDialog target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button1 = null;
    target.button2 = null;
  }
}
