/*
 * Binds ShortTidbitDetailView's close, serialLayout, text and serialCountList fields from a source
 * view. It also routes clicks on serial_layout to target.close() through a debouncing listener.
 * unbind clears those fields and the click listener, and it may run only once.
 */
package com.zalnera.androidphone.ui.detail.layout.titbit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;

public class ShortTidbitDetailView_ViewBinding implements Unbinder {
  private ShortTidbitDetailView target;

  private View serialLayoutView;

  @UiThread
  public ShortTidbitDetailView_ViewBinding(ShortTidbitDetailView target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has the wrong type. The quoted field name appears
    // in the error message.
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.serial_layout, "field 'serialLayout' and method 'close'");
    target.serialLayout = Utils.castView(view, R.id.serial_layout, "field 'serialLayout'", RelativeLayout.class);
    // Kept so that unbind can detach the click listener later.
    serialLayoutView = view;
    // The debouncing listener drops rapid repeated clicks before they reach close().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.serialCountList = Utils.findRequiredViewAsType(source, R.id.serial_count_list, "field 'serialCountList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortTidbitDetailView target = this.target;
    // Nulling target right after this check makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.serialLayout = null;
    target.text = null;
    target.serialCountList = null;

    serialLayoutView.setOnClickListener(null);
    serialLayoutView = null;
  }
}
