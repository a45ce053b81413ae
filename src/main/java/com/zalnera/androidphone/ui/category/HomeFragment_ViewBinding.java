package com.zalnera.androidphone.ui.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.usercenter.task.TaskView;

/**
 * Fills HomeFragment's view fields from its layout, and unbind clears them again.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is not found in source or the view has the wrong type,
    // and the message names the field.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.allChannelBtn = Utils.findRequiredViewAsType(source, R.id.iv_all_channel, "field 'allChannelBtn'", ImageView.class);
    target.topbarBg = Utils.findRequiredViewAsType(source, R.id.topbar_bg, "field 'topbarBg'", ImageView.class);
    target.tabsBg = Utils.findRequiredViewAsType(source, R.id.tabs_bg, "field 'tabsBg'", ImageView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.category_loading, "field 'loadingView'");
    target.layoutTopBar = Utils.findRequiredView(source, R.id.layout_topbar, "field 'layoutTopBar'");
    target.layoutTabs = Utils.findRequiredView(source, R.id.layout_tabs, "field 'layoutTabs'");
    target.overlap = Utils.findRequiredViewAsType(source, R.id.overlap, "field 'overlap'", ImageView.class);
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.statusbar, "field 'statusBar'", ImageView.class);
    target.taskTip = Utils.findRequiredViewAsType(source, R.id.task_tip, "field 'taskTip'", TaskView.class);
    target.topButtonView = Utils.findRequiredViewAsType(source, R.id.top_buttons_view, "field 'topButtonView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws. The target is cleared first, so a failing unbind cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's hold on views from a layout that is gone.
    target.tabs = null;
    target.viewpager = null;
    target.allChannelBtn = null;
    target.topbarBg = null;
    target.tabsBg = null;
    target.loadingView = null;
    target.layoutTopBar = null;
    target.layoutTabs = null;
    target.overlap = null;
    target.statusBar = null;
    target.taskTip = null;
    target.topButtonView = null;
  }
}
