/*
 * Binds HostFragment's three view fields by looking up required views of the given types in the
 * source view, and clears them again on unbind. findRequiredViewAsType throws when a view is
 * missing or has the wrong type, so binding fails at once instead of leaving a field null.
 */
package com.selterel.tga.clean.liveroom.host;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class HostFragment_ViewBinding implements Unbinder {
  private HostFragment target;

  @UiThread
  public HostFragment_ViewBinding(HostFragment target, View source) {
    this.target = target;

    target.hostHeadView = Utils.findRequiredViewAsType(source, R.id.host_head_view, "field 'hostHeadView'", HostHeadView.class);
    target.replayLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'replayLayout'", FrameLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toollayout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostFragment target = this.target;
    // unbind can run once per binding: the first call clears target, so a second call throws. It
    // also sets the fragment's fields to null, so later code must check them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hostHeadView = null;
    target.replayLayout = null;
    target.toolbarLayout = null;
  }
}
