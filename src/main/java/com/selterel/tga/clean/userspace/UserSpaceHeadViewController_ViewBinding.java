/*
 * The clickable views are held in their own fields, so unbind can still remove their listeners
 * after it has nulled the controller's fields. unbind takes target into a local and clears the
 * field first, so a second call throws IllegalStateException instead of repeating the teardown.
 * The constructor touches views and is marked @UiThread, so it belongs on the main thread.
 */
package com.selterel.tga.clean.userspace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selterel.views.CircleImageView;
import com.selterel.views.lastweekstarview.LastWeekStarView;
import com.selterel.views.level.LevelView;

/**
 * Binds the controller's views by com.selterel.tga.R ids and routes four clicks to onViewClicked.
 * Each required lookup throws if the id is missing or the view has the wrong type.
 */
public class UserSpaceHeadViewController_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private UserSpaceHeadViewController target;

  /**
   * Kept separately from the controller's fields so their listeners can still be detached after
   * those fields are nulled.
   */
  private View clockInBtnView;
  private View fansTvView;
  private View followTvView;
  private View liveRoomStateLayoutView;

  @UiThread
  public UserSpaceHeadViewController_ViewBinding(final UserSpaceHeadViewController target, View source) {
    this.target = target;

    // Reused for the four clickable views: each is found as a plain View, cast to its field type,
    // stored, and then given a listener.
    View view;
    target.sdvHead = Utils.findRequiredViewAsType(source, R.id.spaceAvatarIv, "field 'sdvHead'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    target.mIsCertificationHostIv = Utils.findRequiredViewAsType(source, R.id.isCertificationIv, "field 'mIsCertificationHostIv'", ImageView.class);
    target.lvUserGrade = Utils.findRequiredViewAsType(source, R.id.lvUserGrade, "field 'lvUserGrade'", LevelView.class);
    target.lvHostGrade = Utils.findRequiredViewAsType(source, R.id.lvHostGrade, "field 'lvHostGrade'", LevelView.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.ivMedal, "field 'ivMedal'", ImageView.class);
    target.sdvVip = Utils.findRequiredViewAsType(source, R.id.sdvVip, "field 'sdvVip'", SimpleDraweeView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.mIntimacyTv = Utils.findRequiredViewAsType(source, R.id.intimacyValue, "field 'mIntimacyTv'", TextView.class);
    // Splitting the lookup into findRequiredView and castView keeps the plain View for the
    // listener. The description string names both the field and the method, so errors point at
    // both.
    view = Utils.findRequiredView(source, R.id.clockInBtn, "field 'mClockInBtn' and method 'onViewClicked'");
    target.mClockInBtn = Utils.castView(view, R.id.clockInBtn, "field 'mClockInBtn'", Button.class);
    clockInBtnView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mClockInLayout = Utils.findRequiredViewAsType(source, R.id.clockInLayout, "field 'mClockInLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fansTv, "field 'mFansTv' and method 'onViewClicked'");
    target.mFansTv = Utils.castView(view, R.id.fansTv, "field 'mFansTv'", TextView.class);
    fansTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.followTv, "field 'mFollowTv' and method 'onViewClicked'");
    target.mFollowTv = Utils.castView(view, R.id.followTv, "field 'mFollowTv'", TextView.class);
    followTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLiveStateIv = Utils.findRequiredViewAsType(source, R.id.liveStateIv, "field 'mLiveStateIv'", ImageView.class);
    target.mLiveRoomIconIv = Utils.findRequiredViewAsType(source, R.id.liveRoomIconIv, "field 'mLiveRoomIconIv'", ImageView.class);
    target.mLiveRoomTitleTv = Utils.findRequiredViewAsType(source, R.id.liveRoomTitleTv, "field 'mLiveRoomTitleTv'", TextView.class);
    target.lastWeekStarView = Utils.findRequiredViewAsType(source, R.id.view_week_star, "field 'lastWeekStarView'", LastWeekStarView.class);
    target.mRoomDescTv = Utils.findRequiredViewAsType(source, R.id.roomDescTv, "field 'mRoomDescTv'", TextView.class);
    // liveRoomGroup is stored as a plain View, so no type cast is needed.
    target.mLiveRoomGroup = Utils.findRequiredView(source, R.id.liveRoomGroup, "field 'mLiveRoomGroup'");
    view = Utils.findRequiredView(source, R.id.liveRoomStateLayout, "field 'mLiveRoomStateLayout' and method 'onViewClicked'");
    target.mLiveRoomStateLayout = Utils.castView(view, R.id.liveRoomStateLayout, "field 'mLiveRoomStateLayout'", RelativeLayout.class);
    liveRoomStateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is cleared, so the fields below can still be
    // nulled through it.
    UserSpaceHeadViewController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.sdvHead = null;
    target.tvUserName = null;
    target.ivSex = null;
    target.mIsCertificationHostIv = null;
    target.lvUserGrade = null;
    target.lvHostGrade = null;
    target.ivMedal = null;
    target.sdvVip = null;
    target.ivBack = null;
    target.mIntimacyTv = null;
    target.mClockInBtn = null;
    target.mClockInLayout = null;
    target.mFansTv = null;
    target.mFollowTv = null;
    target.mLiveStateIv = null;
    target.mLiveRoomIconIv = null;
    target.mLiveRoomTitleTv = null;
    target.lastWeekStarView = null;
    target.mRoomDescTv = null;
    target.mLiveRoomGroup = null;
    target.mLiveRoomStateLayout = null;

    // Removing the listeners drops the anonymous classes, which hold the controller through the
    // captured target, so the views no longer keep it reachable.
    clockInBtnView.setOnClickListener(null);
    clockInBtnView = null;
    fansTvView.setOnClickListener(null);
    fansTvView = null;
    followTvView.setOnClickListener(null);
    followTvView = null;
    liveRoomStateLayoutView.setOnClickListener(null);
    liveRoomStateLayoutView = null;
  }
}
