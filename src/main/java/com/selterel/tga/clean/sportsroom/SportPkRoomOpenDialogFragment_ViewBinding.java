/*
 * Connects SportPkRoomOpenDialogFragment to its layout. tvMsg is looked up as the TextView with id
 * tv_msg, and the btn_watch view gets a debouncing click listener that forwards to onClick. unbind
 * clears the field and the listener and may run only once; a second call throws
 * IllegalStateException.
 */
package com.selterel.tga.clean.sportsroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class SportPkRoomOpenDialogFragment_ViewBinding implements Unbinder {
  private SportPkRoomOpenDialogFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View watchButton;

  @UiThread
  public SportPkRoomOpenDialogFragment_ViewBinding(final SportPkRoomOpenDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The required lookup throws, naming tvMsg, when the id is absent or the view is not a
    // TextView.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_watch, "method 'onClick'");
    watchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportPkRoomOpenDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call takes the exception branch above.
    this.target = null;

    target.tvMsg = null;

    watchButton.setOnClickListener(null);
    watchButton = null;
  }
}
