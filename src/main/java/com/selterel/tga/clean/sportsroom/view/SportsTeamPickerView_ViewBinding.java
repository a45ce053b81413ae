/*
 * Binds the team picker's title, progress bar and its paired name, logo and count views into the
 * picker's fields, with the first team at index 0 and the second at index 1 of each array. The
 * constructor must run before the picker touches these fields; unbind nulls them and may be called
 * only once.
 */
package com.selterel.tga.clean.sportsroom.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;

public class SportsTeamPickerView_ViewBinding implements Unbinder {
  private SportsTeamPickerView target;

  @UiThread
  public SportsTeamPickerView_ViewBinding(SportsTeamPickerView target, View source) {
    this.target = target;

    // Each lookup fails if source lacks the id, so the picker's layout must contain all eight
    // views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.teamProgressBar = Utils.findRequiredViewAsType(source, R.id.teamProgressBar, "field 'teamProgressBar'", TeamProgressBar.class);
    target.tvName = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvName'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvName'", TextView.class));
    target.imgTeam = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.img_first, "field 'imgTeam'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_second, "field 'imgTeam'", SimpleDraweeView.class));
    target.tvPoint = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.tv_count_first, "field 'tvPoint'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_count_second, "field 'tvPoint'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SportsTeamPickerView target = this.target;
    // The target is cleared first, so a repeated unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.teamProgressBar = null;
    target.tvName = null;
    target.imgTeam = null;
    target.tvPoint = null;
  }
}
