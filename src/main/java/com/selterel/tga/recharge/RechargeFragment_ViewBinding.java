package com.selterel.tga.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;

/**
 * Binds the recharge page's account views and its click handlers by the ids of activity_recharge;
 * the pay, retry and done buttons are also given the fragment as listener by setupView.
 */
public class RechargeFragment_ViewBinding implements Unbinder {
  private RechargeFragment target;

  /**
   * Kept so that unbind can detach the same listeners it attached here.
   */
  private View[] clickViews;

  @UiThread
  public RechargeFragment_ViewBinding(final RechargeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or has another type;
    // the message names the field.
    target.mChargerUserAvatarIv = Utils.findRequiredViewAsType(source, R.id.chargerUserAvatarIv, "field 'mChargerUserAvatarIv'", SimpleDraweeView.class);
    target.mClearBtn = Utils.findRequiredViewAsType(source, R.id.clearBtn, "field 'mClearBtn'", ImageView.class);
    target.mRechargeUseName = Utils.findRequiredViewAsType(source, R.id.rechargeUseName, "field 'mRechargeUseName'", TextView.class);
    target.mRechargeUserAccount = Utils.findRequiredViewAsType(source, R.id.rechargeUserAccount, "field 'mRechargeUserAccount'", TextView.class);
    target.mRemainedCoinLayout = Utils.findRequiredView(source, R.id.remainedCoinLayout, "field 'mRemainedCoinLayout'");
    target.mSwitchRechargeAccountBtn = Utils.findRequiredViewAsType(source, R.id.switchRechargeAccountBtn, "field 'mSwitchRechargeAccountBtn'", Button.class);
    target.mSwitchUserAccEdt = Utils.findRequiredViewAsType(source, R.id.switchUserAccEdt, "field 'mSwitchUserAccEdt'", EditText.class);
    target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'mViewSwitcher'", ViewSwitcher.class);

    // Every id here leads to the same target.onClick, which is given the clicked view. The order
    // only fixes their place in clickViews.
    int[] ids = {R.id.pay_now_btn, R.id.switchRechargeAccountBtn, R.id.clearBtn, R.id.loadErrorTv, R.id.ok_btn,
        R.id.switchRechargeOkBtn, R.id.switchRechargeCancelBtn};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i] = view;
      // Butter Knife's debouncing drops further clicks on any debounced view until the main
      // thread's next posted task runs, so a double tap fires only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else so that the check above catches a repeated call.
    this.target = null;

    target.mChargerUserAvatarIv = null;
    target.mClearBtn = null;
    target.mRechargeUseName = null;
    target.mRechargeUserAccount = null;
    target.mRemainedCoinLayout = null;
    target.mSwitchRechargeAccountBtn = null;
    target.mSwitchUserAccEdt = null;
    target.mViewSwitcher = null;

    for (View view : clickViews) {
      // Removing the listeners drops the anonymous classes' references to the fragment.
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
