/*
 * Binds ChannelRecommendFragment's two required layout views in the constructor and clears them in
 * unbind. Utils.findRequiredViewAsType throws when an id is missing or its view has another type,
 * naming the field in the message.
 */
package com.zalnera.androidphone.ui.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;

public class ChannelRecommendFragment_ViewBinding implements Unbinder {
  private ChannelRecommendFragment target;

  @UiThread
  public ChannelRecommendFragment_ViewBinding(ChannelRecommendFragment target, View source) {
    this.target = target;

    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tips_module, "field 'tipsLayout'", ViewGroup.class);
    target.overlapContent = Utils.findRequiredViewAsType(source, R.id.overlap_content, "field 'overlapContent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelRecommendFragment target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsLayout = null;
    target.overlapContent = null;
  }
}
