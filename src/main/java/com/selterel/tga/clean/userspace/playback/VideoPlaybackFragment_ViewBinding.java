/*
 * Binds the replay fragment's forbidden-word banner views from the inflated layout and routes taps
 * on the close icon to onViewClicked through a debouncing listener. unbind reverses all of this
 * and can run only once.
 */
package com.selterel.tga.clean.userspace.playback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class VideoPlaybackFragment_ViewBinding implements Unbinder {
  private VideoPlaybackFragment target;

  private View closeIconView;

  @UiThread
  public VideoPlaybackFragment_ViewBinding(final VideoPlaybackFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or has the wrong type,
    // so a layout without the banner fails at bind time.
    target.forbiddenLayout = Utils.findRequiredViewAsType(source, R.id.forbiddenLayout, "field 'forbiddenLayout'", RelativeLayout.class);
    target.forbiddenTipTV = Utils.findRequiredViewAsType(source, R.id.forbiddenTipTV, "field 'forbiddenTipTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.closeIconIv, "method 'onViewClicked'");
    closeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlaybackFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forbiddenLayout = null;
    target.forbiddenTipTV = null;

    // Clearing the listener keeps the view from holding a reference to the fragment after unbind.
    closeIconView.setOnClickListener(null);
    closeIconView = null;
  }
}
