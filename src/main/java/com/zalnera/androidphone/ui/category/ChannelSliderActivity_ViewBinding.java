/*
 * Binds ChannelSliderActivity's tabs, header container, pager and loading view from the source
 * view in the constructor, and clears the same four fields in unbind. Each lookup is required, so
 * a missing id or a view of the wrong type throws, naming the field. loadingView is taken as a
 * plain View; the other views are cast to their field types.
 */
package com.zalnera.androidphone.ui.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;

public class ChannelSliderActivity_ViewBinding implements Unbinder {
  private ChannelSliderActivity target;

  @UiThread
  public ChannelSliderActivity_ViewBinding(ChannelSliderActivity target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.containerHeader = Utils.findRequiredViewAsType(source, R.id.container_header, "field 'containerHeader'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.loadingView = Utils.findRequiredView(source, R.id.category_loading, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelSliderActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.containerHeader = null;
    target.viewpager = null;
    target.loadingView = null;
  }
}
