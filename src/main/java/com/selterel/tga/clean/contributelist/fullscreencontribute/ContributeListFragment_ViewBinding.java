/*
 * Looks up the dialog's five optional views in the inflated layout, stores them in the fragment's
 * fields, and clears them again on unbind. Each lookup is optional, so a layout that lacks an id
 * leaves that field null instead of failing, which is why the fragment checks most of these views
 * for null.
 */
package com.selterel.tga.clean.contributelist.fullscreencontribute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calvavel.customtablayout.SimplePagerTabLayout;

import com.selterel.tga.R;

public class ContributeListFragment_ViewBinding implements Unbinder {
  private ContributeListFragment target;

  @UiThread
  public ContributeListFragment_ViewBinding(ContributeListFragment target, View source) {
    this.target = target;

    // Each lookup also checks the view's type against the field's class.
    target.sptTitle = Utils.findOptionalViewAsType(source, R.id.sptTitle, "field 'sptTitle'", SimplePagerTabLayout.class);
    target.vpContent = Utils.findOptionalViewAsType(source, R.id.vpContent, "field 'vpContent'", ViewPager.class);
    target.ivClose = Utils.findOptionalViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivTips = Utils.findOptionalViewAsType(source, R.id.iv_tishi, "field 'ivTips'", ImageView.class);
    target.ivNew = Utils.findOptionalViewAsType(source, R.id.img_new, "field 'ivNew'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributeListFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sptTitle = null;
    target.vpContent = null;
    target.ivClose = null;
    target.ivTips = null;
    target.ivNew = null;
  }
}
