/*
 * ButterKnife binding for PgcHeaderView: the constructor finds each required child by id in
 * source, casts it to the expected type and assigns it into the header's package-private fields.
 * It also wires the follow view's clicks to onFollow through a debouncing listener. unbind clears
 * those fields and the listener, and it can run only once.
 */
package com.zalnera.androidphone.ui.shortvideo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

public class PgcHeaderView_ViewBinding implements Unbinder {
  private PgcHeaderView target;

  private View followView;

  @UiThread
  public PgcHeaderView_ViewBinding(final PgcHeaderView target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AsyncImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userFans = Utils.findRequiredViewAsType(source, R.id.user_fans, "field 'userFans'", TextView.class);
    // The follow view is looked up once and serves both as a field and as the click target, and
    // the description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.follow, "field 'follow' and method 'onFollow'");
    target.follow = Utils.castView(view, R.id.follow, "field 'follow'", TextView.class);
    // A separate reference is kept so unbind can remove the listener after target.follow has been
    // nulled.
    followView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onFollow is not fired twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollow();
      }
    });
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PgcHeaderView target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.userName = null;
    target.userFans = null;
    target.follow = null;
    target.description = null;

    // Removing the listener drops the anonymous listener's hold on the header view.
    followView.setOnClickListener(null);
    followView = null;
  }
}
