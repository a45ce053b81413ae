/*
 * Connects a ChatListLayout's list and counter fields to views found in the given source view, and
 * clears them again on unbind. Both lookups are optional, so a missing view leaves its field null
 * instead of failing.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class ChatListLayout_ViewBinding implements Unbinder {
  private ChatListLayout target;

  @UiThread
  public ChatListLayout_ViewBinding(ChatListLayout target, View source) {
    this.target = target;

    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvMsgNum = Utils.findOptionalViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListLayout target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvMsgNum = null;
  }
}
