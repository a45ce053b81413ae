/*
 * Connects PgcViewHolder's annotated view fields to the views found in a row and clears them
 * again. The constructor looks up each view by id, and unbind sets the fields back to null. unbind
 * may run only once per binding.
 */
package com.zalnera.androidphone.ui.shortvideo.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

public class PgcViewHolder_ViewBinding implements Unbinder {
  private PgcViewHolder target;

  @UiThread
  public PgcViewHolder_ViewBinding(PgcViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a
    // layout change shows up at bind time and not later as a null field.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AsyncImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.labelDetail = Utils.findRequiredViewAsType(source, R.id.label_detail, "field 'labelDetail'", TextView.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
    target.imageLayout = Utils.findRequiredView(source, R.id.image_layout, "field 'imageLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PgcViewHolder target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so the binding no longer
    // holds the holder.
    this.target = null;

    target.image = null;
    target.title = null;
    target.labelDetail = null;
    target.playIcon = null;
    target.imageLayout = null;
  }
}
