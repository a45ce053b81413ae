/*
 * Butter Knife binding for a room-list row holder: the constructor looks up the thumbnail image
 * and the title and viewer-count text views in the row view and assigns them to the holder's
 * fields, and unbind releases them again and can be called only once.
 */
package com.selterel.tga.clean.liveroom.popwin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;

public class LiveRoomListPopupWindow$LiveRoomListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveRoomListPopupWindow.LiveRoomListAdapter.ViewHolder target;

  @UiThread
  public LiveRoomListPopupWindow$LiveRoomListAdapter$ViewHolder_ViewBinding(LiveRoomListPopupWindow.LiveRoomListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row view lacks that id or the view
    // found has another type.
    target.imgLiveContent = Utils.findRequiredViewAsType(source, R.id.img_live_content, "field 'imgLiveContent'", SimpleDraweeView.class);
    target.tvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'tvLiveTitle'", TextView.class);
    target.tvOnlinePerson = Utils.findRequiredViewAsType(source, R.id.tv_online_person, "field 'tvOnlinePerson'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomListPopupWindow.LiveRoomListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLiveContent = null;
    target.tvLiveTitle = null;
    target.tvOnlinePerson = null;
  }
}
