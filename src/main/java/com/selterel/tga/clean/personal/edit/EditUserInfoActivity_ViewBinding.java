/*
 * Butter Knife binding for EditUserInfoActivity. It looks up the title bar, six clickable rows and
 * the display views, casts them where needed and stores them on the activity's fields. Clicks on
 * the six rows are routed to the activity's onClick through debouncing listeners. References to
 * the clickable views are also kept here, so unbind can still detach their listeners after the
 * activity's fields are cleared. unbind can run only once.
 */
package com.selterel.tga.clean.personal.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selterel.views.TitleBarView;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  private EditUserInfoActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those before it removes listeners.
   */
  private View headView;
  private View sexView;
  private View nickNameView;
  private View mobileView;
  private View areaView;
  private View resetPwdView;
  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'activityTitle'", TitleBarView.class);
    View view;
    // The raw view is kept for the listener and the typed cast goes to the field; a missing view
    // or wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rl_head' and method 'onClick'");
    target.rl_head = Utils.castView(view, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    headView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rl_sex' and method 'onClick'");
    target.rl_sex = Utils.castView(view, R.id.rl_sex, "field 'rl_sex'", RelativeLayout.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nickName, "field 'rl_nickName' and method 'onClick'");
    target.rl_nickName = Utils.castView(view, R.id.rl_nickName, "field 'rl_nickName'", RelativeLayout.class);
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mobile, "field 'rl_mobile' and method 'onClick'");
    target.rl_mobile = Utils.castView(view, R.id.rl_mobile, "field 'rl_mobile'", RelativeLayout.class);
    mobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_area, "field 'rl_area' and method 'onClick'");
    target.rl_area = Utils.castView(view, R.id.rl_area, "field 'rl_area'", RelativeLayout.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    // Bound as a plain View, so no cast is made.
    target.img_age_right = Utils.findRequiredView(source, R.id.img_age_right, "field 'img_age_right'");
    view = Utils.findRequiredView(source, R.id.rl_resetXCoinPwd, "field 'rl_resetXCoinPwd' and method 'onClick'");
    // The field's type is View, so the found view is assigned directly without castView.
    target.rl_resetXCoinPwd = view;
    resetPwdView = view;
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
    EditUserInfoActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.rl_head = null;
    target.rl_sex = null;
    target.rl_nickName = null;
    target.rl_mobile = null;
    target.rl_area = null;
    target.img_head = null;
    target.tv_nickname = null;
    target.tv_sex = null;
    target.tv_mobile = null;
    target.tv_area = null;
    target.img_age_right = null;
    target.rl_resetXCoinPwd = null;

    // Listeners are removed so the views stop referencing the activity through them, then the
    // references held here are dropped.
    headView.setOnClickListener(null);
    headView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    mobileView.setOnClickListener(null);
    mobileView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    resetPwdView.setOnClickListener(null);
    resetPwdView = null;
  }
}
