/*
 * Binds recyclerView to rv_report and imgBack to img_back in a ReportPopupWindow; each lookup
 * throws if the view is missing or of another type. unbind nulls both fields and throws
 * IllegalStateException if called a second time.
 */
package com.selterel.tga.clean.liveroom.popwin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class ReportPopupWindow_ViewBinding implements Unbinder {
  private ReportPopupWindow target;

  @UiThread
  public ReportPopupWindow_ViewBinding(ReportPopupWindow target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'recyclerView'", RecyclerView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind sees null and throws.
    this.target = null;

    target.recyclerView = null;
    target.imgBack = null;
  }
}
