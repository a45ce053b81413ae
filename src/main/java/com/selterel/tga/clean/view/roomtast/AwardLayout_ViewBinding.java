/*
 * Binds AwardLayout's two rows and its root container from the inflated view by id, and clears
 * them again on unbind. Each lookup is required, so a missing id or a view of the wrong type fails
 * at bind time with the field name in the message.
 */
package com.selterel.tga.clean.view.roomtast;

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
    // A second unbind throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_up = null;
    target.ll_down = null;
    target.llRoot = null;
  }
}
