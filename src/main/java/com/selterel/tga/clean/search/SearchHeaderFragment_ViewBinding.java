/*
 * Looks up the six views of the header layout by id and stores them in the fragment's fields, then
 * nulls those fields again in unbind. Every lookup is required and type-checked, so a missing id
 * or a view of another class throws during construction. After unbind, the fragment's show and
 * hide methods find null views and do nothing, because they check for null.
 */
package com.selterel.tga.clean.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.view.TagCloudView;

public class SearchHeaderFragment_ViewBinding implements Unbinder {
  private SearchHeaderFragment target;

  @UiThread
  public SearchHeaderFragment_ViewBinding(SearchHeaderFragment target, View source) {
    this.target = target;

    target.mSearchLabelHistory = Utils.findRequiredViewAsType(source, R.id.search_label_history, "field 'mSearchLabelHistory'", TextView.class);
    target.mIvRemoveAll = Utils.findRequiredViewAsType(source, R.id.ivRemoveAll, "field 'mIvRemoveAll'", ImageView.class);
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'mHistoryLayout'", RelativeLayout.class);
    target.mHotSearchRCV = Utils.findRequiredViewAsType(source, R.id.hotSearchRCV, "field 'mHotSearchRCV'", RecyclerView.class);
    target.mHotSearchLayout = Utils.findRequiredViewAsType(source, R.id.hotSearchLayout, "field 'mHotSearchLayout'", LinearLayout.class);
    target.mTagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'mTagView'", TagCloudView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHeaderFragment target = this.target;
    // Allows one unbind per binding: target is cleared first, so a repeat call throws instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchLabelHistory = null;
    target.mIvRemoveAll = null;
    target.mHistoryLayout = null;
    target.mHotSearchRCV = null;
    target.mHotSearchLayout = null;
    target.mTagView = null;
  }
}
