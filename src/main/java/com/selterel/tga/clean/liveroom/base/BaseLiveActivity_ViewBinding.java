/*
 * Binds BaseLiveActivity's view fields to the views of an already inflated layout, following
 * ButterKnife's Unbinder contract. The constructor is meant for the UI thread. It looks up each
 * field by its R.id in the given source view and casts the view to the field's type. A missing
 * view, or one of the wrong type, makes the lookup throw, so construction fails instead of leaving
 * a null field. unbind reverses this exactly once: it drops the reference to the activity and
 * nulls every field the constructor set.
 */
package com.selterel.tga.clean.liveroom.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calvavel.customtablayout.StripPagerTabLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selterel.tga.clean.commonlive.giftwindow.PluGiftWindow;
import com.selterel.tga.clean.view.inputview.GameBottomLiveView;
import com.selterel.tga.clean.view.lwfview.LwfGLSurfaceLayout;
import com.selterel.tga.clean.view.subscribe.SubscribeBtn;

public class BaseLiveActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private BaseLiveActivity target;

  @UiThread
  public BaseLiveActivity_ViewBinding(BaseLiveActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    // llTabContainer and guildView are bound as plain View, so no type check beyond presence
    // happens for them.
    target.llTabContainer = Utils.findRequiredView(source, R.id.ll_tab_container, "field 'llTabContainer'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", StripPagerTabLayout.class);
    target.liveBottomView = Utils.findRequiredViewAsType(source, R.id.liveBottomView, "field 'liveBottomView'", GameBottomLiveView.class);
    target.btnSub = Utils.findRequiredViewAsType(source, R.id.btnSub, "field 'btnSub'", SubscribeBtn.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", SimpleDraweeView.class);
    target.mJoinLwfLayout = Utils.findRequiredViewAsType(source, R.id.joinLwfLayout, "field 'mJoinLwfLayout'", LwfGLSurfaceLayout.class);
    target.mLwfLayout = Utils.findRequiredViewAsType(source, R.id.lwfSurfaceLayout, "field 'mLwfLayout'", LwfGLSurfaceLayout.class);
    target.giftsView = Utils.findRequiredViewAsType(source, R.id.giftViewGame, "field 'giftsView'", PluGiftWindow.class);
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_base_root, "field 'rlRootView'", RelativeLayout.class);
    target.guildView = Utils.findRequiredView(source, R.id.guildView, "field 'guildView'");
    target.anim_barrage = Utils.findRequiredViewAsType(source, R.id.anim_barrage, "field 'anim_barrage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLiveActivity target = this.target;
    // A second unbind call lands here and throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binder no longer references the activity.
    this.target = null;

    // Nulling each view field stops the activity from holding these views after its layout is torn
    // down; the set matches the constructor field for field.
    target.viewPager = null;
    target.llTabContainer = null;
    target.tabLayout = null;
    target.liveBottomView = null;
    target.btnSub = null;
    target.imgHead = null;
    target.mJoinLwfLayout = null;
    target.mLwfLayout = null;
    target.giftsView = null;
    target.rlRootView = null;
    target.guildView = null;
    target.anim_barrage = null;
  }
}
