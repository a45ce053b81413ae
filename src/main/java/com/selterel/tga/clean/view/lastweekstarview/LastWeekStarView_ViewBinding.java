/*
 * Finds the five views that LastWeekStarView uses in a source view and stores them in its fields,
 * and unbind clears those fields again. Each lookup requires the id to exist with the expected
 * type, so a layout missing any of them fails at binding time rather than on first use. No
 * listeners are attached here, so unbind only has fields to clear.
 */
package com.selterel.tga.clean.view.lastweekstarview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;

public class LastWeekStarView_ViewBinding implements Unbinder {
  private LastWeekStarView target;

  @UiThread
  public LastWeekStarView_ViewBinding(LastWeekStarView target, View source) {
    this.target = target;

    target.llLuckyGift = Utils.findRequiredViewAsType(source, R.id.ll_lucky_gift, "field 'llLuckyGift'", LinearLayout.class);
    target.ivLuckyGift = Utils.findRequiredViewAsType(source, R.id.iv_lucky_gift, "field 'ivLuckyGift'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlvLastStars = Utils.findRequiredViewAsType(source, R.id.rlv_last_week_star, "field 'rlvLastStars'", RecyclerView.class);
    target.rlWeekStars = Utils.findRequiredViewAsType(source, R.id.rl_week_stars, "field 'rlWeekStars'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LastWeekStarView target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLuckyGift = null;
    target.ivLuckyGift = null;
    target.tvTitle = null;
    target.rlvLastStars = null;
    target.rlWeekStars = null;
  }
}
