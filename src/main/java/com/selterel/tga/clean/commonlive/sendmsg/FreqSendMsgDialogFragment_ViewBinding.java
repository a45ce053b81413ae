/*
 * Binds FreqSendMsgDialogFragment to its layout. img_close is looked up, cast into the imgclose
 * field and given a click listener, and tv_cancel and tv_confirm get listeners too; all three
 * forward to the fragment's onClick. unbind clears the field and the listeners, and it may be
 * called only once.
 */
package com.selterel.tga.clean.commonlive.sendmsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class FreqSendMsgDialogFragment_ViewBinding implements Unbinder {
  private FreqSendMsgDialogFragment target;

  private View imgCloseView;

  private View tvCancelView;

  private View tvConfirmView;

  @UiThread
  public FreqSendMsgDialogFragment_ViewBinding(final FreqSendMsgDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgclose' and method 'onClick'");
    // castView throws if the view with this id is not an ImageView.
    target.imgclose = Utils.castView(view, R.id.img_close, "field 'imgclose'", ImageView.class);
    imgCloseView = view;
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
    // A local copy lets this.target be nulled first while the fragment's imgclose can still be
    // cleared afterwards.
    FreqSendMsgDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgclose = null;

    // Removing the listeners means the views no longer reach the fragment through the anonymous
    // listener objects.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
