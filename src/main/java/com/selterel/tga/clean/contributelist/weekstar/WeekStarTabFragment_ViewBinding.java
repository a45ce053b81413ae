/*
 * Binds a WeekStarTabFragment's five optional view fields from a root view and clears them again
 * on unbind.
 */
package com.selterel.tga.clean.contributelist.weekstar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calvavel.ptrlayout.PtrFrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selterel.views.lastweekstarview.LastWeekStarView;

public class WeekStarTabFragment_ViewBinding implements Unbinder {
  private WeekStarTabFragment target;

  @UiThread
  public WeekStarTabFragment_ViewBinding(WeekStarTabFragment target, View source) {
    this.target = target;

    // Each lookup is optional, so a layout lacking an id leaves that field null instead of
    // failing. The fragment's @Nullable fields reflect this.
    target.WeekStarsView = Utils.findOptionalViewAsType(source, R.id.rlv_current_stars, "field 'WeekStarsView'", RecyclerView.class);
    target.ivLuckyGift = Utils.findOptionalViewAsType(source, R.id.iv_lucky_gift, "field 'ivLuckyGift'", SimpleDraweeView.class);
    target.tvGotoTotalList = Utils.findOptionalViewAsType(source, R.id.tv_total_star, "field 'tvGotoTotalList'", TextView.class);
    target.ptrFrameLayout = Utils.findOptionalViewAsType(source, R.id.content, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.lastWeekStarView = Utils.findOptionalViewAsType(source, R.id.last_week_stars, "field 'lastWeekStarView'", LastWeekStarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekStarTabFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the destroyed view hierarchy.
    target.WeekStarsView = null;
    target.ivLuckyGift = null;
    target.tvGotoTotalList = null;
    target.ptrFrameLayout = null;
    target.lastWeekStarView = null;
  }
}
