/*
 * Connects DramaTitbitView2's annotated fields to views in an inflated layout and clears them
 * again. The constructor looks up each id in source and assigns the view to the target, failing if
 * a view is missing or, for typed fields, of the wrong class. unbind nulls the same fields once
 * and throws if called again.
 */
package com.zalnera.androidphone.ui.detail.layout.titbit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.HRecyclerView;

public class DramaTitbitView2_ViewBinding implements Unbinder {
  private DramaTitbitView2 target;

  @UiThread
  public DramaTitbitView2_ViewBinding(DramaTitbitView2 target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.titleNum = Utils.findRequiredViewAsType(source, R.id.title_num, "field 'titleNum'", TextView.class);
    target.showAllImage = Utils.findRequiredView(source, R.id.show_all_image, "field 'showAllImage'");
    target.titbitRecyclerView = Utils.findRequiredViewAsType(source, R.id.titbit_recyclerview, "field 'titbitRecyclerView'", HRecyclerView.class);
    target.dividerBold = Utils.findRequiredView(source, R.id.divider_bold, "field 'dividerBold'");
  }

  /**
   * Clearing target first makes a second unbind fail with IllegalStateException instead of
   * repeating.
   */
  @Override
  @CallSuper
  public void unbind() {
    DramaTitbitView2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.titleNum = null;
    target.showAllImage = null;
    target.titbitRecyclerView = null;
    target.dividerBold = null;
  }
}
