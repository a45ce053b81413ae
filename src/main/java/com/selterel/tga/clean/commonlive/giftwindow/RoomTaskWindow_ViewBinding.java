/*
 * Binds RoomTaskWindow's single task view by id and clears it in unbind. findRequiredViewAsType
 * throws if the id is missing or the view is not a RoomTaskView, and a second unbind throws
 * because target is already null.
 */
package com.selterel.tga.clean.commonlive.giftwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.clean.view.roomtaskview.RoomTaskView;

public class RoomTaskWindow_ViewBinding implements Unbinder {
  private RoomTaskWindow target;

  @UiThread
  public RoomTaskWindow_ViewBinding(RoomTaskWindow target, View source) {
    this.target = target;

    target.mRoomTaskView = Utils.findRequiredViewAsType(source, R.id.roomTaskView, "field 'mRoomTaskView'", RoomTaskView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomTaskWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoomTaskView = null;
  }
}
