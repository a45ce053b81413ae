/*
 * Binds the support-team dialog's close views and two team labels to its fields and routes taps on
 * both labels to its onClick. The constructor must run before the dialog uses imgClose, tvClose or
 * tvTeam; unbind clears the fields and listeners and may run only once.
 */
package com.selterel.tga.clean.sportsroom.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class SportSupportTeamDialogFragment_ViewBinding implements Unbinder {
  private SportSupportTeamDialogFragment target;

  /**
   * Kept so unbind can detach the first label's click listener after the target's own fields are
   * cleared.
   */
  private View tvFirst;
  private View tvSecond;

  @UiThread
  public SportSupportTeamDialogFragment_ViewBinding(final SportSupportTeamDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    // findRequiredView fails if source lacks the id, and the quoted text names the member in that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_first, "method 'onClick'");
    tvFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_second, "method 'onClick'");
    tvSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two labels that take clicks above also form tvTeam, with the first team at index 0 and
    // the second at index 1.
    target.tvTeam = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvTeam'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvTeam'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SportSupportTeamDialogFragment target = this.target;
    // A second unbind call lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.tvClose = null;
    target.tvTeam = null;

    tvFirst.setOnClickListener(null);
    tvFirst = null;
    tvSecond.setOnClickListener(null);
    tvSecond = null;
  }
}
