/*
 * Wires an ImReportDialog to its layout. The constructor finds the view stub, the content view and
 * three buttons in the source view, stores them on the dialog or in private fields, and sends
 * every button click to the dialog's clickButton. unbind undoes this once, nulling the dialog's
 * fields and removing the listeners.
 */
package com.selterel.tga.clean.personal.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class ImReportDialog_ViewBinding implements Unbinder {
  private ImReportDialog target;

  /**
   * The button views are also kept here so unbind can remove their click listeners; only the
   * shut-up button is exposed to the dialog, as tvBlock.
   */
  private View shutUpView;

  private View reportView;

  private View cancelView;

  @UiThread
  public ImReportDialog_ViewBinding(ImReportDialog target, View source) {
    this.target = target;

    View view;
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
    target.contentView = Utils.findRequiredView(source, R.id.content, "field 'contentView'");
    view = Utils.findRequiredView(source, R.id.tv_shut_up, "field 'tvBlock' and method 'clickButton'");
    target.tvBlock = Utils.castView(view, R.id.tv_shut_up, "field 'tvBlock'", TextView.class);
    shutUpView = view;
    // The debouncing listener ignores clicks that follow too quickly, then passes on the clicked
    // view so clickButton can tell the three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickButton(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "method 'clickButton'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickButton(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickButton'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickButton(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImReportDialog target = this.target;
    // Clearing target first makes a second unbind call fail at once, before any field or listener
    // is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub = null;
    target.contentView = null;
    target.tvBlock = null;

    shutUpView.setOnClickListener(null);
    shutUpView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
