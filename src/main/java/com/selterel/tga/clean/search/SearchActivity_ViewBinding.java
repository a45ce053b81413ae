/*
 * Binds SearchActivity's search input and cancel button from a root view and clears those fields
 * again on unbind. Both lookups are required and type-checked, so a missing id or a view of
 * another class throws during binding.
 */
package com.selterel.tga.clean.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.view.ClearEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.mInputKeyWordsEdt = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mInputKeyWordsEdt'", ClearEditText.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'mBtnCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Unbind works once: target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputKeyWordsEdt = null;
    target.mBtnCancel = null;
  }
}
