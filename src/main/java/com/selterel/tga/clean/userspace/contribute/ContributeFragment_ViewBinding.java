/*
 * Butter Knife binding for ContributeFragment: the constructor looks up the pager, tab layout and
 * tips icon by id in the given view and assigns them to the fragment, and unbind sets them back to
 * null.
 */
package com.selterel.tga.clean.userspace.contribute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calvavel.customtablayout.SimplePagerTabLayout;

import com.selterel.tga.R;

public class ContributeFragment_ViewBinding implements Unbinder {
  private ContributeFragment target;

  @UiThread
  public ContributeFragment_ViewBinding(ContributeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, naming the field in
    // the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_contribute, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SimplePagerTabLayout.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tishi, "field 'ivTips'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributeFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.ivTips = null;
  }
}
