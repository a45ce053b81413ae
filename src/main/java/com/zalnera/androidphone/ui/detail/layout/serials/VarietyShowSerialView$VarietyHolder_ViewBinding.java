/*
 * Generated ButterKnife binding that finds the four VarietyHolder views by id in the item view,
 * assigns them to the holder's fields, and clears them again on unbind.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.imageloader.AsyncImageView;

public class VarietyShowSerialView$VarietyHolder_ViewBinding implements Unbinder {
  private VarietyShowSerialView.VarietyHolder holder;

  @UiThread
  public VarietyShowSerialView$VarietyHolder_ViewBinding(VarietyShowSerialView.VarietyHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // inflated layout or has another type.
    holder.longVideoImage = Utils.findRequiredViewAsType(source, R.id.long_video_image, "field 'longVideoImage'", AsyncImageView.class);
    holder.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", IconLayout.class);
    holder.dramaName = Utils.findRequiredViewAsType(source, R.id.dramaName, "field 'dramaName'", TextView.class);
    holder.mask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mask'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VarietyShowSerialView.VarietyHolder holder = this.holder;
    // The holder reference is cleared first, so a second unbind throws instead of silently running
    // again.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.longVideoImage = null;
    holder.iconLayout = null;
    holder.dramaName = null;
    holder.mask = null;
  }
}
