/*
 * Assigns ChargeGiftView's view fields from the inflated source view and clears them again in
 * unbind. Four lookups are optional and may leave their field null, while the full panel lookup is
 * required. One binder instance can be unbound only once.
 */
package com.selterel.tga.clean.view.hotGiftView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.clean.view.combowindow.ComboView;

public class ChargeGiftView_ViewBinding implements Unbinder {
  private ChargeGiftView target;

  @UiThread
  public ChargeGiftView_ViewBinding(ChargeGiftView target, View source) {
    this.target = target;

    // Optional lookups set the field to null when the view is missing, which is why the target
    // checks these fields before use.
    target.tvChargeGiftName = Utils.findOptionalViewAsType(source, R.id.tv_charge_gift_name, "field 'tvChargeGiftName'", TextView.class);
    target.tvChargeGiftPrice = Utils.findOptionalViewAsType(source, R.id.tv_charge_gift_price, "field 'tvChargeGiftPrice'", TextView.class);
    target.rlChargeGiftBg = Utils.findOptionalViewAsType(source, R.id.rl_charge_gift_bg, "field 'rlChargeGiftBg'", LinearLayout.class);
    target.comboView = Utils.findOptionalViewAsType(source, R.id.combo_view, "field 'comboView'", ComboView.class);
    // A required lookup throws if the layout lacks this view, so inflation fails early.
    target.chargeGiftFullPanel = Utils.findRequiredView(source, R.id.charge_gift_fullPanel, "field 'chargeGiftFullPanel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeGiftView target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChargeGiftName = null;
    target.tvChargeGiftPrice = null;
    target.rlChargeGiftBg = null;
    target.comboView = null;
    target.chargeGiftFullPanel = null;
  }
}
