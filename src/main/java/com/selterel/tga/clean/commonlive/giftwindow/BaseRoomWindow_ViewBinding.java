/*
 * Binds BaseRoomWindow's loading and error views from a source view and wires five click targets
 * to target.onClick, then undoes all of it in unbind. Each lookup uses findRequiredView, so
 * construction throws if any id is absent. The five listener views are kept in fields only so that
 * unbind can detach their listeners. Both the constructor and unbind are annotated to run on the
 * UI thread.
 */
package com.selterel.tga.clean.commonlive.giftwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class BaseRoomWindow_ViewBinding implements Unbinder {
  private BaseRoomWindow target;

  private View viewGiftLoading;

  private View viewPortError;

  private View viewLandError;

  private View viewPortRefresh;

  private View viewLandRefresh;

  @UiThread
  public BaseRoomWindow_ViewBinding(final BaseRoomWindow target, View source) {
    this.target = target;

    View view;
    // rl_giftLoading serves both as the rlErrorView field and as a click target; the description
    // string appears in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_giftLoading, "field 'rlErrorView' and method 'onClick'");
    target.rlErrorView = Utils.castView(view, R.id.rl_giftLoading, "field 'rlErrorView'", RelativeLayout.class);
    viewGiftLoading = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // previous one, so rapid taps lead to a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_error_shu, "field 'rlPortError' and method 'onClick'");
    target.rlPortError = Utils.castView(view, R.id.rl_error_shu, "field 'rlPortError'", RelativeLayout.class);
    viewPortError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_error_heng, "field 'rlLandError' and method 'onClick'");
    target.rlLandError = Utils.castView(view, R.id.rl_error_heng, "field 'rlLandError'", RelativeLayout.class);
    viewLandError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvLoadingInfo = Utils.findRequiredViewAsType(source, R.id.tv_gift_list_loading, "field 'tvLoadingInfo'", TextView.class);
    target.tvErrorLand = Utils.findRequiredViewAsType(source, R.id.tv_error_land, "field 'tvErrorLand'", TextView.class);
    // The two retry buttons are click targets only; the target has no field for them.
    view = Utils.findRequiredView(source, R.id.bt_fush_shu, "method 'onClick'");
    viewPortRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fush_heng, "method 'onClick'");
    viewLandRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRoomWindow target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlErrorView = null;
    target.rlPortError = null;
    target.rlLandError = null;
    target.tvLoadingInfo = null;
    target.tvErrorLand = null;

    // The listeners are removed so that the views no longer reference the target after unbinding.
    viewGiftLoading.setOnClickListener(null);
    viewGiftLoading = null;
    viewPortError.setOnClickListener(null);
    viewPortError = null;
    viewLandError.setOnClickListener(null);
    viewLandError = null;
    viewPortRefresh.setOnClickListener(null);
    viewPortRefresh = null;
    viewLandRefresh.setOnClickListener(null);
    viewLandRefresh = null;
  }
}
