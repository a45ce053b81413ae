/*
 * Binds RoomTaskTipMsgView's animation image and text switcher by id, and clears them on unbind.
 * Both lookups are required, so a missing view or a view of the wrong type fails at bind time,
 * naming the field.
 */
package com.selterel.tga.clean.view.roomtast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class RoomTaskTipMsgView_ViewBinding implements Unbinder {
  private RoomTaskTipMsgView target;

  @UiThread
  public RoomTaskTipMsgView_ViewBinding(RoomTaskTipMsgView target, View source) {
    this.target = target;

    target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.ivAnimation, "field 'ivAnimation'", ImageView.class);
    target.textSwitcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'textSwitcher'", TextSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomTaskTipMsgView target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAnimation = null;
    target.textSwitcher = null;
  }
}
