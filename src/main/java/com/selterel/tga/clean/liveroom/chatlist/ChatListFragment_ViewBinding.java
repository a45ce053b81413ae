/*
 * Binds ChatListFragment's five view fields to views found by id in a given source view, following
 * ButterKnife's Unbinder contract, and clears them again on unbind. Each lookup checks the view
 * against the field's type and throws if the view is missing.
 */
package com.selterel.tga.clean.liveroom.chatlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.livecore.live.advert.RoomAdvertImageView;
import com.selterel.tga.R;
import com.selterel.tga.clean.commonlive.chatlist.ChatListLayout;
import com.selterel.tga.clean.view.roomtast.RoomTaskTipMsgView;
import com.selterel.tga.clean.view.roomtast.RoomTaskView;

public class ChatListFragment_ViewBinding implements Unbinder {
  private ChatListFragment target;

  @UiThread
  public ChatListFragment_ViewBinding(ChatListFragment target, View source) {
    this.target = target;

    target.rlChatlist = Utils.findRequiredViewAsType(source, R.id.rlChatlist, "field 'rlChatlist'", RelativeLayout.class);
    target.chatListLy = Utils.findRequiredViewAsType(source, R.id.chatListLy, "field 'chatListLy'", ChatListLayout.class);
    target.imgAdvert = Utils.findRequiredViewAsType(source, R.id.advert_image_btn, "field 'imgAdvert'", RoomAdvertImageView.class);
    target.roomTaskView = Utils.findRequiredViewAsType(source, R.id.img_room_task, "field 'roomTaskView'", RoomTaskView.class);
    target.roomTaskTipMsgView = Utils.findRequiredViewAsType(source, R.id.room_task_tip_view, "field 'roomTaskTipMsgView'", RoomTaskTipMsgView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListFragment target = this.target;
    // A repeated unbind throws here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, the fragment's own null checks, such as the one in showPollMsg, skip
    // their work after unbinding.
    target.rlChatlist = null;
    target.chatListLy = null;
    target.imgAdvert = null;
    target.roomTaskView = null;
    target.roomTaskTipMsgView = null;
  }
}
