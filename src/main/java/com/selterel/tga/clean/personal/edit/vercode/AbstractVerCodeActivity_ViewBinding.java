/*
 * Binds the verification screen's views from the layout into the activity's fields and routes
 * clicks on btn_next and v_approve_sel to the activity's onClick through debouncing listeners. The
 * constructor fails on any missing view or wrong view type. Unbind may be called only once; it
 * nulls all nine fields and detaches both listeners.
 */
package com.selterel.tga.clean.personal.edit.vercode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.views.CountDownTextView;

public class AbstractVerCodeActivity_ViewBinding implements Unbinder {
  private AbstractVerCodeActivity target;

  private View viewBtnNext;

  private View viewVApproveSel;

  @UiThread
  public AbstractVerCodeActivity_ViewBinding(final AbstractVerCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, throwing if the id is absent or the view is not
    // of the given class.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone_num, "field 'editPhone'", EditText.class);
    target.editVercode = Utils.findRequiredViewAsType(source, R.id.edit_vercode, "field 'editVercode'", EditText.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountDown'", CountDownTextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    // Clicks reach onClick through Butter Knife's DebouncingOnClickListener, which sits in front
    // of the activity's own ClickThrottle check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'tvErrorHint'", TextView.class);
    target.iv_approve_sel = Utils.findRequiredViewAsType(source, R.id.iv_approve_sel, "field 'iv_approve_sel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.v_approve_sel, "field 'v_approve_sel' and method 'onClick'");
    // v_approve_sel is stored as a plain View, so no cast is needed.
    target.v_approve_sel = view;
    viewVApproveSel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractVerCodeActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editVercode = null;
    target.tvCountDown = null;
    target.tvTips = null;
    target.btnNext = null;
    target.tvErrorHint = null;
    target.iv_approve_sel = null;
    target.v_approve_sel = null;
    target.tv_agreement = null;

    // The click views are kept in their own fields because the activity's fields are already null
    // at this point.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewVApproveSel.setOnClickListener(null);
    viewVApproveSel = null;
  }
}
