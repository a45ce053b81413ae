/*
 * Looks up four optional views of a RankTabFragment in its root view and stores them on the
 * fragment's fields; unbind clears those fields again.
 */
package com.selterel.tga.clean.contributelist.halfscreencontribute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calvavel.customtablayout.SimplePagerTabLayout;

import com.selterel.tga.R;

public class RankTabFragment_ViewBinding implements Unbinder {
  private RankTabFragment target;

  @UiThread
  public RankTabFragment_ViewBinding(RankTabFragment target, View source) {
    this.target = target;

    // An optional lookup leaves the field null when the layout has no view with that id. The
    // fragment declares these fields @Nullable to allow for that.
    target.tabLayout = Utils.findOptionalViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SimplePagerTabLayout.class);
    target.ivTips = Utils.findOptionalViewAsType(source, R.id.iv_tishi, "field 'ivTips'", ImageView.class);
    target.viewPager = Utils.findOptionalViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.ivNew = Utils.findOptionalViewAsType(source, R.id.img_new, "field 'ivNew'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankTabFragment target = this.target;
    // A second unbind fails, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.ivTips = null;
    target.viewPager = null;
    target.ivNew = null;
  }
}
