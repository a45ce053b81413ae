/*
 * Finds the three views that HistoryAccountLayout marks with @BindView by id under source and
 * assigns them to its package-visible fields; unbind sets them back to null.
 * findRequiredViewAsType throws if a view is missing or has another type, naming the quoted field.
 */
package com.zalnera.androidphone.ui.login.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;

public class HistoryAccountLayout_ViewBinding implements Unbinder {
  private HistoryAccountLayout target;

  @UiThread
  public HistoryAccountLayout_ViewBinding(HistoryAccountLayout target, View source) {
    this.target = target;

    target.historyContainer = Utils.findRequiredViewAsType(source, R.id.history_container, "field 'historyContainer'", LinearLayout.class);
    target.clearHistoryAccountTv = Utils.findRequiredViewAsType(source, R.id.clear_history_account_tv, "field 'clearHistoryAccountTv'", TextView.class);
    target.moreAccountImage = Utils.findRequiredViewAsType(source, R.id.more_account_image, "field 'moreAccountImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAccountLayout target = this.target;
    // A second unbind throws. The target reference is dropped first, so this binding cannot be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyContainer = null;
    target.clearHistoryAccountTv = null;
    target.moreAccountImage = null;
  }
}
