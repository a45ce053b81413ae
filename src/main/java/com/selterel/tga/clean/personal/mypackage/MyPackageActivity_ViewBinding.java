/*
 * Binds MyPackageActivity's RecyclerView field from a given root view, and clears it again on
 * unbind.
 */
package com.selterel.tga.clean.personal.mypackage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class MyPackageActivity_ViewBinding implements Unbinder {
  private MyPackageActivity target;

  @UiThread
  public MyPackageActivity_ViewBinding(MyPackageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if no view with this id exists or if it has another type, so
    // the field is not left null without notice.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcvMyPackage, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPackageActivity target = this.target;
    // A second unbind throws, because the first unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
