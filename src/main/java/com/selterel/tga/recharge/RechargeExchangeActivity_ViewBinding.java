/*
 * Binds the activity's tab layout and pager from the source view, failing if an id is missing or
 * has the wrong type. unbind clears both fields, and a second unbind throws IllegalStateException.
 */
package com.selterel.tga.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calvavel.customtablayout.StripPagerTabLayout;

import com.selterel.tga.R;

public class RechargeExchangeActivity_ViewBinding implements Unbinder {
  private RechargeExchangeActivity target;

  @UiThread
  public RechargeExchangeActivity_ViewBinding(RechargeExchangeActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.rechargeTabLayout, "field 'tabLayout'", StripPagerTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind fail the check above.
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
