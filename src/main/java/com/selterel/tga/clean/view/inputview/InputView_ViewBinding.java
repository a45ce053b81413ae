/*
 * Binds InputView's emoji button, text field, send button and input container from a source view,
 * and routes clicks on the emoji and send views to InputView.onClick through debouncing listeners.
 * References to the two clickable views are kept so that unbind can detach their listeners. unbind
 * nulls the target's fields and may be called only once.
 */
package com.selterel.tga.clean.view.inputview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class InputView_ViewBinding implements Unbinder {
  private InputView target;

  /**
   * Kept only so that unbind can remove the click listener; null after unbind.
   */
  private View imgEmojiView;

  private View tvSendView;

  @UiThread
  public InputView_ViewBinding(final InputView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.imgEmoji, "field 'imgEmoji' and method 'onClick'");
    target.imgEmoji = Utils.castView(view, R.id.imgEmoji, "field 'imgEmoji'", ImageView.class);
    imgEmojiView = view;
    // The debouncing listener suppresses a rapid second click, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlInputView = Utils.findRequiredViewAsType(source, R.id.rlInputView, "field 'rlInputView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgEmoji = null;
    target.etInput = null;
    target.tvSend = null;
    target.rlInputView = null;

    imgEmojiView.setOnClickListener(null);
    imgEmojiView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
