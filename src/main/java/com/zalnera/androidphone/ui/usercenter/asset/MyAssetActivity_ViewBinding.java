/*
 * Connects MyAssetActivity's annotated fields to views: the constructor looks up both required
 * views in source and stores them, and unbind clears those fields and drops the target. A second
 * unbind throws IllegalStateException.
 */
package com.zalnera.androidphone.ui.usercenter.asset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;

public class MyAssetActivity_ViewBinding implements Unbinder {
  private MyAssetActivity target;

  @UiThread
  public MyAssetActivity_ViewBinding(MyAssetActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.explanationView = Utils.findRequiredView(source, R.id.explanation, "field 'explanationView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAssetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call fails the null check above.
    this.target = null;

    target.recyclerView = null;
    target.explanationView = null;
  }
}
