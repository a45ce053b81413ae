/*
 * Connects a ChannelWebFragment to its layout. The constructor looks up the web view, back and
 * refresh views by id in the given root and assigns them to the fragment's fields, failing if any
 * id is missing. unbind clears them again.
 */
package com.zalnera.androidphone.ui.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.web.CommonWebView;

public class ChannelWebFragment_ViewBinding implements Unbinder {
  private ChannelWebFragment target;

  @UiThread
  public ChannelWebFragment_ViewBinding(ChannelWebFragment target, View source) {
    this.target = target;

    target.commonWebview = Utils.findRequiredViewAsType(source, R.id.common_webview, "field 'commonWebview'", CommonWebView.class);
    target.btnBack = Utils.findRequiredView(source, R.id.back, "field 'btnBack'");
    target.btnRefresh = Utils.findRequiredView(source, R.id.refresh, "field 'btnRefresh'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelWebFragment target = this.target;
    // unbind works only once. The first call nulls target, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonWebview = null;
    target.btnBack = null;
    target.btnRefresh = null;
  }
}
