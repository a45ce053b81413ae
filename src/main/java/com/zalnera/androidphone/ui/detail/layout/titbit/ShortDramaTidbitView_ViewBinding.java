/*
 * Connects ShortDramaTidbitView's six annotated fields to views found in an inflated layout and
 * later detaches them. The constructor resolves each id in source and requires each view to exist
 * and to match the field's class, so a layout lacking one fails at bind time rather than with a
 * later null.
 */
package com.zalnera.androidphone.ui.detail.layout.titbit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.imageloader.AsyncImageView;

public class ShortDramaTidbitView_ViewBinding implements Unbinder {
  private ShortDramaTidbitView target;

  @UiThread
  public ShortDramaTidbitView_ViewBinding(ShortDramaTidbitView target, View source) {
    this.target = target;

    // Each lookup names its field in the description, so a failure message points at the field
    // that could not be bound.
    target.playNumLayout = Utils.findRequiredViewAsType(source, R.id.play_num_layout, "field 'playNumLayout'", LinearLayout.class);
    target.shortVideoImage = Utils.findRequiredViewAsType(source, R.id.short_video_image, "field 'shortVideoImage'", AsyncImageView.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", IconLayout.class);
    target.dramaName = Utils.findRequiredViewAsType(source, R.id.drama_name, "field 'dramaName'", TextView.class);
    target.watchNum = Utils.findRequiredViewAsType(source, R.id.watch_num, "field 'watchNum'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  /**
   * Releases the view references by nulling every bound field; target is cleared first, so a
   * second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShortDramaTidbitView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playNumLayout = null;
    target.shortVideoImage = null;
    target.iconLayout = null;
    target.dramaName = null;
    target.watchNum = null;
    target.time = null;
  }
}
