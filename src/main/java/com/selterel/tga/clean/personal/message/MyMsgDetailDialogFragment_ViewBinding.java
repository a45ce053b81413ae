/*
 * Binds the detail dialog's three text views and its back button by id, and routes back-button
 * clicks through a debouncing listener to onClick; unbind clears those fields and the listener,
 * and a second unbind throws IllegalStateException.
 */
package com.selterel.tga.clean.personal.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class MyMsgDetailDialogFragment_ViewBinding implements Unbinder {
  private MyMsgDetailDialogFragment target;

  /**
   * Holds the back view so unbind can detach its listener.
   */
  private View view2131756016;

  @UiThread
  public MyMsgDetailDialogFragment_ViewBinding(final MyMsgDetailDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backImageView, "method 'onClick'");
    view2131756016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMsgDetailDialogFragment target = this.target;
    // Because target is cleared right after this check, a repeated call hits it and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;

    view2131756016.setOnClickListener(null);
    view2131756016 = null;
  }
}
