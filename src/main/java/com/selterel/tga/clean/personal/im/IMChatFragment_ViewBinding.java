/*
 * Binds IMChatFragment's view fields to views in the inflated layout and wires the send button to
 * clickSendBtn. unbind undoes both and can run only once.
 */
package com.selterel.tga.clean.personal.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class IMChatFragment_ViewBinding implements Unbinder {
  private IMChatFragment fragment;

  private View sendButton;

  /**
   * Each lookup is required and throws if the id is missing or the view has the wrong type. The
   * send click goes through a debouncing listener, so rapid repeated taps do not each trigger a
   * send.
   */
  @UiThread
  public IMChatFragment_ViewBinding(final IMChatFragment fragment, View source) {
    this.fragment = fragment;

    fragment.userListView = Utils.findRequiredViewAsType(source, R.id.userlist, "field 'userListView'", RecyclerView.class);
    fragment.tvUserErr = Utils.findRequiredViewAsType(source, R.id.tv_user_err, "field 'tvUserErr'", TextView.class);
    fragment.chatListView = Utils.findRequiredViewAsType(source, R.id.chatlist, "field 'chatListView'", RecyclerView.class);
    fragment.imEditText = Utils.findRequiredViewAsType(source, R.id.im_edit_text, "field 'imEditText'", EditText.class);
    fragment.rlLiveState = Utils.findRequiredView(source, R.id.rlLiveState, "field 'rlLiveState'");
    fragment.tvImName = Utils.findRequiredViewAsType(source, R.id.tvImName, "field 'tvImName'", TextView.class);
    fragment.tvImEmpty = Utils.findRequiredViewAsType(source, R.id.tvImEmpty, "field 'tvImEmpty'", TextView.class);
    fragment.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    sendButton = Utils.findRequiredView(source, R.id.im_send_btn, "method 'clickSendBtn'");
    sendButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.clickSendBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IMChatFragment fragment = this.fragment;
    // A second unbind finds the fragment reference already cleared and throws.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulling the fields and the click listener leaves the fragment with no references into the
    // destroyed view tree.
    fragment.userListView = null;
    fragment.tvUserErr = null;
    fragment.chatListView = null;
    fragment.imEditText = null;
    fragment.rlLiveState = null;
    fragment.tvImName = null;
    fragment.tvImEmpty = null;
    fragment.llSend = null;

    sendButton.setOnClickListener(null);
    sendButton = null;
  }
}
