/*
 * Binds six child views of PluGiftWindow to its fields by id and sets them back to null in unbind.
 * Every lookup uses findRequiredViewAsType, so each view must exist and have the declared class.
 * No click listeners are installed here.
 */
package com.selterel.tga.clean.commonlive.giftwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.livecore.gift.envelope.giftenvelope.GiftEnvelopeView;
import com.selterel.livecore.gift.envelope.moneyenvelope.RedEnvelopeView;
import com.selterel.livecore.gift.sendwindow.activity.ActivityComboView;
import com.selterel.tga.R;
import com.selterel.tga.clean.commonlive.fireboxview.CountdownView;
import com.selterel.tga.clean.commonlive.giftview.ComboGiftView;
import com.selterel.tga.clean.view.roomtaskview.RoomTaskView;

public class PluGiftWindow_ViewBinding implements Unbinder {
  private PluGiftWindow target;

  @UiThread
  public PluGiftWindow_ViewBinding(PluGiftWindow target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, throws with the quoted field name in the
    // message, so the layout ids and the field types must match.
    target.mActivityComboView = Utils.findRequiredViewAsType(source, R.id.chargeGiftView, "field 'mActivityComboView'", ActivityComboView.class);
    target.mRoomTaskView = Utils.findRequiredViewAsType(source, R.id.roomTaskView, "field 'mRoomTaskView'", RoomTaskView.class);
    target.mRedEnvelopeView = Utils.findRequiredViewAsType(source, R.id.redEnvelope, "field 'mRedEnvelopeView'", RedEnvelopeView.class);
    target.mGiftEnvelopeView = Utils.findRequiredViewAsType(source, R.id.giftEnvelope, "field 'mGiftEnvelopeView'", GiftEnvelopeView.class);
    target.mComboGiftView = Utils.findRequiredViewAsType(source, R.id.comboGiftView, "field 'mComboGiftView'", ComboGiftView.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.countDownView, "field 'mCountdownView'", CountdownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluGiftWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast with IllegalStateException.
    this.target = null;

    // Nulling the fields drops the window's references to its child views after unbinding.
    target.mActivityComboView = null;
    target.mRoomTaskView = null;
    target.mRedEnvelopeView = null;
    target.mGiftEnvelopeView = null;
    target.mComboGiftView = null;
    target.mCountdownView = null;
  }
}
