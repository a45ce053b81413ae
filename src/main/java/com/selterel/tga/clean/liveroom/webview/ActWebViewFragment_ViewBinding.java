/*
 * Connects the fragment's web view field to the view with id content under the given root, and
 * clears the field again on unbind, which works only once per binding.
 */
package com.selterel.tga.clean.liveroom.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class ActWebViewFragment_ViewBinding implements Unbinder {
  private ActWebViewFragment target;

  @UiThread
  public ActWebViewFragment_ViewBinding(ActWebViewFragment target, View source) {
    this.target = target;

    // The lookup is required, so a missing or wrongly typed view fails here.
    target.actWebView = Utils.findRequiredViewAsType(source, R.id.content, "field 'actWebView'", ActWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw above.
    this.target = null;

    target.actWebView = null;
  }
}
