/*
 * Butter Knife binding that fills MediaGestureView's three overlay fields from the inflated views
 * in its constructor and clears them in unbind. ButterKnife.bind in MediaGestureView is what
 * creates it.
 */
package com.selterel.tga.view.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class MediaGestureView_ViewBinding implements Unbinder {
  private MediaGestureView target;

  @UiThread
  public MediaGestureView_ViewBinding(MediaGestureView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.flVolumeBright = Utils.findRequiredViewAsType(source, R.id.operation_volume_brightness, "field 'flVolumeBright'", FrameLayout.class);
    target.imgOpertaion = Utils.findRequiredViewAsType(source, R.id.operation_bg, "field 'imgOpertaion'", ImageView.class);
    target.simpleProgressBar = Utils.findRequiredViewAsType(source, R.id.simple_progressbar, "field 'simpleProgressBar'", SimpleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaGestureView target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flVolumeBright = null;
    target.imgOpertaion = null;
    target.simpleProgressBar = null;
  }
}
