/*
 * Looks up the fragment's views in an inflated layout, stores them in its fields and sends taps on
 * both clickable views to its onClick; unbind undoes all of it.
 */
package com.selterel.tga.sdk.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class UpgradeGiftDialogFragment_ViewBinding implements Unbinder {
  private UpgradeGiftDialogFragment target;

  /**
   * Holds the get button so unbind can remove its listener.
   */
  private View view2131756046;

  /**
   * Holds the close image so unbind can remove its listener.
   */
  private View view2131755481;

  @UiThread
  public UpgradeGiftDialogFragment_ViewBinding(final UpgradeGiftDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type; the quoted text names the field in that
    // error.
    target.imgLight = Utils.findRequiredViewAsType(source, R.id.img_upgrade_light, "field 'imgLight'", ImageView.class);
    target.img_upgrade_bg = Utils.findRequiredViewAsType(source, R.id.img_upgrade_bg, "field 'img_upgrade_bg'", ImageView.class);
    // The view is looked up once and then cast, because it serves both as a field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.btn_get, "field 'btn_get' and method 'onClick'");
    target.btn_get = Utils.castView(view, R.id.btn_get, "field 'btn_get'", Button.class);
    view2131756046 = view;
    // Butter Knife's debouncing listener ignores a click that arrives right after one it has
    // already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.img_gift_get_title = Utils.findRequiredViewAsType(source, R.id.img_gift_get_title, "field 'img_gift_get_title'", ImageView.class);
    target.tv_gift_message = Utils.findRequiredViewAsType(source, R.id.tv_gift_message, "field 'tv_gift_message'", TextView.class);
    // The close image gets only a listener, no field.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    view2131755481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeGiftDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.imgLight = null;
    target.img_upgrade_bg = null;
    target.btn_get = null;
    target.img_gift_get_title = null;
    target.tv_gift_message = null;

    // Removing the listeners stops the views from holding a reference to the fragment.
    view2131756046.setOnClickListener(null);
    view2131756046 = null;
    view2131755481.setOnClickListener(null);
    view2131755481 = null;
  }
}
