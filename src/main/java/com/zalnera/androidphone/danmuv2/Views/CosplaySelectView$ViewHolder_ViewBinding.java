/*
 * Fills the four view fields of a CosplaySelectView.ViewHolder from an item view and clears them
 * again on unbind. The constructor looks each view up by id in source. unbind may run once, after
 * which the holder's fields are null.
 */
package com.zalnera.androidphone.danmuv2.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

public class CosplaySelectView$ViewHolder_ViewBinding implements Unbinder {
  private CosplaySelectView.ViewHolder target;

  @UiThread
  public CosplaySelectView$ViewHolder_ViewBinding(CosplaySelectView.ViewHolder target,
      View source) {
    this.target = target;

    // The findRequired calls throw when an id is missing from source, and the quoted field name
    // goes into the message.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", AsyncImageView.class);
    target.circle = Utils.findRequiredView(source, R.id.circle, "field 'circle'");
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vipIcon, "field 'vipIcon'", AsyncImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CosplaySelectView.ViewHolder target = this.target;
    // A second unbind fails fast instead of nulling a holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.circle = null;
    target.vipIcon = null;
    target.text = null;
  }
}
