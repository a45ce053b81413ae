/*
 * Extends the chat list binding by looking up relativeLayout as the RelativeLayout with id
 * rlChatlist, after the parent has bound its own views. unbind clears that field before handing
 * off to the parent's unbind, and it throws IllegalStateException if called twice.
 */
package com.selterel.tga.clean.sportsroom;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.clean.liveroom.chatlist.ChatListFragment_ViewBinding;

public class SportsChatListFragment_ViewBinding extends ChatListFragment_ViewBinding {
  private SportsChatListFragment target;

  @UiThread
  public SportsChatListFragment_ViewBinding(SportsChatListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rlChatlist, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SportsChatListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the parent unbinds, so a repeated call fails here without
    // reaching the parent.
    this.target = null;

    target.relativeLayout = null;

    super.unbind();
  }
}
