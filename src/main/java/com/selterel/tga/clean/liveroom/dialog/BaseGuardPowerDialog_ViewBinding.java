/*
 * ButterKnife binder for `BaseGuardPowerDialog`. The constructor finds six views in the given root
 * by id and assigns them to the dialog's fields. Each lookup fails with an exception if the id is
 * absent or the view has the wrong type. `unbind` clears the same fields and the target, and can
 * succeed only once.
 */
package com.selterel.tga.clean.liveroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class BaseGuardPowerDialog_ViewBinding implements Unbinder {
  /**
   * Non-null between binding and `unbind`; null afterwards marks the binding as released.
   */
  private BaseGuardPowerDialog target;

  @UiThread
  public BaseGuardPowerDialog_ViewBinding(BaseGuardPowerDialog target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws when the view is missing or not of the requested class; the
    // quoted field name appears in that error message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_kick_out_time, "field 'tvTime'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
    target.tvBuyGuard = Utils.findRequiredViewAsType(source, R.id.btn_buy_guard, "field 'tvBuyGuard'", Button.class);
    target.btnBuyVip = Utils.findRequiredViewAsType(source, R.id.btn_buy_vip, "field 'btnBuyVip'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.buyParent = Utils.findRequiredView(source, R.id.buy_parent_ll, "field 'buyParent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseGuardPowerDialog target = this.target;
    // A second `unbind` call lands here, because the first call set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so no later call can reach the dialog
    // through this binder.
    this.target = null;

    target.tvTime = null;
    target.btnSure = null;
    target.tvBuyGuard = null;
    target.btnBuyVip = null;
    target.tvTitle = null;
    target.buyParent = null;
  }
}
