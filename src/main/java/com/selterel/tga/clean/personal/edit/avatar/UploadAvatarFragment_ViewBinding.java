/*
 * Binds the avatar fragment's layout. It stores the selection panel in the fragment and routes
 * clicks on four views to the fragment's onClick, keeping each view so unbind can detach its
 * listener. Each listener is debounced and passes the clicked view along, so onClick tells the
 * views apart by id.
 */
package com.selterel.tga.clean.personal.edit.avatar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class UploadAvatarFragment_ViewBinding implements Unbinder {
  private UploadAvatarFragment target;

  private View view2131756030;

  private View view2131756048;

  private View view2131756047;

  private View view2131756049;

  @UiThread
  public UploadAvatarFragment_ViewBinding(final UploadAvatarFragment target, View source) {
    this.target = target;

    View view;
    // Throws if source lacks this id or the view is not a LinearLayout, so the layout must contain
    // it.
    target.llSelection = Utils.findRequiredViewAsType(source, R.id.ll_selection, "field 'llSelection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llView, "method 'onClick'");
    // Kept only so unbind can clear its listener.
    view2131756030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onClick'");
    view2131756048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album, "method 'onClick'");
    view2131756047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131756049 = view;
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
    UploadAvatarFragment target = this.target;
    // A second unbind call lands here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSelection = null;

    // Removing each listener drops the anonymous classes that hold the fragment as target.
    view2131756030.setOnClickListener(null);
    view2131756030 = null;
    view2131756048.setOnClickListener(null);
    view2131756048 = null;
    view2131756047.setOnClickListener(null);
    view2131756047 = null;
    view2131756049.setOnClickListener(null);
    view2131756049 = null;
  }
}
