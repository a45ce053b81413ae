/*
 * Finds each control-bar view by id in the inflated layout and assigns it to the matching
 * package-visible field of LiveMediaPlayerLargeBottomView, following ButterKnife's Unbinder
 * contract. The constructor fills all thirteen fields at once, and unbind sets them back to null
 * and drops the target reference.
 */
package com.selterel.tga.clean.liveroom.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.clean.view.pointview.PointImLayout;

public class LiveMediaPlayerLargeBottomView_ViewBinding implements Unbinder {
  private LiveMediaPlayerLargeBottomView target;

  @UiThread
  public LiveMediaPlayerLargeBottomView_ViewBinding(LiveMediaPlayerLargeBottomView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or the view has another type, so the layout must contain every id listed here.
    target.imgReload = Utils.findRequiredViewAsType(source, R.id.img_reload, "field 'imgReload'", ImageView.class);
    target.imgStartBtn = Utils.findRequiredViewAsType(source, R.id.iv_start_f, "field 'imgStartBtn'", ImageView.class);
    target.imgHotWord = Utils.findRequiredViewAsType(source, R.id.img_hot_word, "field 'imgHotWord'", ImageView.class);
    target.imgChat = Utils.findRequiredViewAsType(source, R.id.img_chat, "field 'imgChat'", ImageView.class);
    target.imgRoomList = Utils.findRequiredViewAsType(source, R.id.img_room_list, "field 'imgRoomList'", ImageView.class);
    target.imgBarrage = Utils.findRequiredViewAsType(source, R.id.img_barrage, "field 'imgBarrage'", ImageView.class);
    target.pointImLayout = Utils.findRequiredViewAsType(source, R.id.img_Im, "field 'pointImLayout'", PointImLayout.class);
    target.activityImage = Utils.findRequiredViewAsType(source, R.id.img_activity_center, "field 'activityImage'", ImageView.class);
    target.activityNew = Utils.findRequiredViewAsType(source, R.id.activity_new, "field 'activityNew'", ImageView.class);
    target.imTask = Utils.findRequiredViewAsType(source, R.id.im_task, "field 'imTask'", ImageView.class);
    target.ivNewUserTask = Utils.findRequiredViewAsType(source, R.id.iv_new_user_task, "field 'ivNewUserTask'", ImageView.class);
    target.ivUserTaskRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_user_task_red_point, "field 'ivUserTaskRedPoint'", ImageView.class);
    target.pureBtn = Utils.findRequiredViewAsType(source, R.id.pure_btn, "field 'pureBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws, so each binding can be unbound once.
    LiveMediaPlayerLargeBottomView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the view's null checks on these fields, as in setFullscreenLayout and
    // hideNewImage, keep late calls from failing.
    target.imgReload = null;
    target.imgStartBtn = null;
    target.imgHotWord = null;
    target.imgChat = null;
    target.imgRoomList = null;
    target.imgBarrage = null;
    target.pointImLayout = null;
    target.activityImage = null;
    target.activityNew = null;
    target.imTask = null;
    target.ivNewUserTask = null;
    target.ivUserTaskRedPoint = null;
    target.pureBtn = null;
  }
}
