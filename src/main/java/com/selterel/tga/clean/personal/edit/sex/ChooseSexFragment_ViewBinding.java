/*
 * Binds the fragment's two image views from the layout and routes clicks on them and on llView to
 * the fragment's onClick through debouncing listeners. The constructor finds each view and fails
 * if one is missing, keeping the click targets so that unbind can detach them. Unbind clears the
 * fragment's view fields and the listeners and may be called only once.
 */
package com.selterel.tga.clean.personal.edit.sex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class ChooseSexFragment_ViewBinding implements Unbinder {
  private ChooseSexFragment target;

  private View viewIvSelectFemale;

  private View viewIvSelectMale;

  private View viewLlView;

  @UiThread
  public ChooseSexFragment_ViewBinding(final ChooseSexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_select_female, "field 'iv_select_female' and method 'onClick'");
    target.iv_select_female = Utils.castView(view, R.id.iv_select_female, "field 'iv_select_female'", ImageView.class);
    viewIvSelectFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_male, "field 'iv_select_male' and method 'onClick'");
    target.iv_select_male = Utils.castView(view, R.id.iv_select_male, "field 'iv_select_male'", ImageView.class);
    viewIvSelectMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llView, "method 'onClick'");
    viewLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSexFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_select_female = null;
    target.iv_select_male = null;

    // Listeners are removed so the views no longer hold the fragment through the anonymous
    // listeners.
    viewIvSelectFemale.setOnClickListener(null);
    viewIvSelectFemale = null;
    viewIvSelectMale.setOnClickListener(null);
    viewIvSelectMale = null;
    viewLlView.setOnClickListener(null);
    viewLlView = null;
  }
}
