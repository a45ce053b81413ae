/*
 * Butter Knife binding that finds the view with id lwfSurface as an LwfGLSurface and stores it in
 * the layout's field; because the lookup is optional, the field may be null. unbind clears the
 * field.
 */
package com.selterel.tga.clean.view.lwfview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.mivaro.animation.LwfGLSurface;

public class LwfGLSurfaceLayout_ViewBinding implements Unbinder {
  private LwfGLSurfaceLayout target;

  @UiThread
  public LwfGLSurfaceLayout_ViewBinding(LwfGLSurfaceLayout target, View source) {
    this.target = target;

    target.lwfGLSurface = Utils.findOptionalViewAsType(source, R.id.lwfSurface, "field 'lwfGLSurface'", LwfGLSurface.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LwfGLSurfaceLayout target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lwfGLSurface = null;
  }
}
