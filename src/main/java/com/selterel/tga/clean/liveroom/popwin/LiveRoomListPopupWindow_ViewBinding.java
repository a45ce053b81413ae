/*
 * Butter Knife binding for the room-list popup: it assigns the list view and the status container
 * from the popup's view to the window's fields, and unbind clears them, throwing if called a
 * second time.
 */
package com.selterel.tga.clean.liveroom.popwin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.views.CommonContainer;

public class LiveRoomListPopupWindow_ViewBinding implements Unbinder {
  private LiveRoomListPopupWindow target;

  @UiThread
  public LiveRoomListPopupWindow_ViewBinding(LiveRoomListPopupWindow target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content, "field 'recyclerView'", RecyclerView.class);
    target.commonContainer = Utils.findRequiredViewAsType(source, R.id.viewContainer, "field 'commonContainer'", CommonContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomListPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.commonContainer = null;
  }
}
