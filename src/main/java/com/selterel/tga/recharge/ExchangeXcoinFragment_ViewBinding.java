/*
 * Fills the fragment's view fields from the inflated layout by id and sends exchange button clicks
 * to onClick through a debouncing listener. unbind sets the same fields back to null, removes that
 * listener, and throws if it is called a second time.
 */
package com.selterel.tga.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class ExchangeXcoinFragment_ViewBinding implements Unbinder {
  private ExchangeXcoinFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field is set to null.
   */
  private View exchangeBtnView;

  @UiThread
  public ExchangeXcoinFragment_ViewBinding(final ExchangeXcoinFragment target, View source) {
    this.target = target;

    View view;
    target.xcoinEdit = Utils.findRequiredViewAsType(source, R.id.xcoinEdit, "field 'xcoinEdit'", EditText.class);
    target.accountNameTv = Utils.findRequiredViewAsType(source, R.id.accountNameTv, "field 'accountNameTv'", TextView.class);
    target.accountNumTv = Utils.findRequiredViewAsType(source, R.id.accountNumTv, "field 'accountNumTv'", TextView.class);
    target.obtainedUnitTv = Utils.findRequiredViewAsType(source, R.id.obtainedUnitTv, "field 'obtainedUnitTv'", TextView.class);
    target.exchangeDescriptionTv = Utils.findRequiredViewAsType(source, R.id.exchangeDescriptionTv, "field 'exchangeDescriptionTv'", TextView.class);
    target.exchangedCoinTv = Utils.findRequiredViewAsType(source, R.id.exchangedCoinTv, "field 'exchangedCoinTv'", TextView.class);
    // The exchange button is looked up as a plain View first, so the same view both gets the click
    // listener and is cast into the field.
    view = Utils.findRequiredView(source, R.id.exchangeBtn, "field 'exchangeBtn' and method 'onClick'");
    target.exchangeBtn = Utils.castView(view, R.id.exchangeBtn, "field 'exchangeBtn'", TextView.class);
    exchangeBtnView = view;
    // DebouncingOnClickListener is meant to drop rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mXiandouTotalTv = Utils.findRequiredViewAsType(source, R.id.xiandouTotalTv, "field 'mXiandouTotalTv'", TextView.class);
    target.mCanExchangeTotalXcoinTv = Utils.findRequiredViewAsType(source, R.id.canExchangeTotalXcoinTv, "field 'mCanExchangeTotalXcoinTv'", TextView.class);
    target.mAlreadyExchangeXcoinTv = Utils.findRequiredViewAsType(source, R.id.alreadyExchangeXcoinTv, "field 'mAlreadyExchangeXcoinTv'", TextView.class);
    target.mRemainderCanExchangeXcoinTv = Utils.findRequiredViewAsType(source, R.id.remainderCanExchangeXcoinTv, "field 'mRemainderCanExchangeXcoinTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeXcoinFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xcoinEdit = null;
    target.accountNameTv = null;
    target.accountNumTv = null;
    target.obtainedUnitTv = null;
    target.exchangeDescriptionTv = null;
    target.exchangedCoinTv = null;
    target.exchangeBtn = null;
    target.mXiandouTotalTv = null;
    target.mCanExchangeTotalXcoinTv = null;
    target.mAlreadyExchangeXcoinTv = null;
    target.mRemainderCanExchangeXcoinTv = null;

    // Removing the listener keeps the view from holding a reference back to the fragment.
    exchangeBtnView.setOnClickListener(null);
    exchangeBtnView = null;
  }
}
