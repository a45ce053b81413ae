/*
 * Connects PicCropActivity to its layout. The constructor finds the ClipImageLayout and the
 * confirm and cancel views in the source view and routes both clicks to onClick through debouncing
 * listeners; unbind undoes this by clearing the field and both listeners.
 */
package com.selterel.tga.clean.picpicker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.views.clipimglayout.ClipImageLayout;

public class PicCropActivity_ViewBinding implements Unbinder {
  private PicCropActivity target;

  /**
   * Keeps the view found for R.id.confirm so unbind can remove its listener; the next field does
   * the same for R.id.cancel.
   */
  private View view2131755312;

  private View view2131755311;

  @UiThread
  public PicCropActivity_ViewBinding(final PicCropActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the ID is absent, so the source view must contain all three
    // views.
    target.clipImageLayout = Utils.findRequiredViewAsType(source, R.id.crop_layout, "field 'clipImageLayout'", ClipImageLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    view2131755312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view2131755311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PicCropActivity target = this.target;
    // A second unbind throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clipImageLayout = null;

    view2131755312.setOnClickListener(null);
    view2131755312 = null;
    view2131755311.setOnClickListener(null);
    view2131755311 = null;
  }
}
