/*
 * Butter Knife binding that puts debounced click listeners on the close, cancel and confirm views
 * of BuyVipDialogFragment's layout. All three call the fragment's single onClick, which tells them
 * apart by view id. unbind detaches the listeners and drops the references, and it may run only
 * once.
 */
package com.selterel.tga.clean.commonlive.sendmsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class BuyVipDialogFragment_ViewBinding implements Unbinder {
  private BuyVipDialogFragment target;

  private View imgCloseView;

  private View tvCancelView;

  private View tvConfirmView;

  @UiThread
  public BuyVipDialogFragment_ViewBinding(final BuyVipDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id; the text describes the
    // binding in that error message.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    imgCloseView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not open the store twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is already null at that point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
