/*
 * Connects a ComboWindow to its inflated layout. It looks up the required child views, stores them
 * in the window's fields, and routes clicks on six views to ComboWindow.onSendGift through
 * debouncing listeners. The four gift views, id_1 to id_4, are click targets and also members of
 * the mGroupGifts array. The binding keeps the target and each clickable view so that unbind can
 * null the window's fields and remove every listener. unbind works once and throws if called
 * again.
 */
package com.selterel.tga.clean.view.combowindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.gift.combowindow.CircleProgressBar;
import com.selterel.tga.R;

public class ComboWindow_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private ComboWindow target;

  /**
   * Kept only so unbind can detach the click listener; the other view fields below serve the same
   * purpose.
   */
  private View viewComboOutside;

  private View viewComboBarImg;

  private View viewGroupGift1;

  private View viewGroupGift2;

  private View viewGroupGift3;

  private View viewGroupGift4;

  @UiThread
  public ComboWindow_ViewBinding(final ComboWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description when the id is missing from
    // source, so every id bound here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.comboOutside, "field 'mComboOutside' and method 'onSendGift'");
    target.mComboOutside = view;
    viewComboOutside = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendGift(p0);
      }
    });
    target.mMainBar = Utils.findRequiredView(source, R.id.mainBar, "field 'mMainBar'");
    target.mComboBar = Utils.findRequiredViewAsType(source, R.id.comboBar, "field 'mComboBar'", CircleProgressBar.class);
    view = Utils.findRequiredView(source, R.id.comboBarImg, "field 'mComboBarImg' and method 'onSendGift'");
    // The same view is cast to SimpleDraweeView for the field, while the untyped reference is kept
    // for listener removal.
    target.mComboBarImg = Utils.castView(view, R.id.comboBarImg, "field 'mComboBarImg'", SimpleDraweeView.class);
    viewComboBarImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendGift(p0);
      }
    });
    // The gift views get no field of their own; their typed references are collected into
    // mGroupGifts at the end.
    view = Utils.findRequiredView(source, R.id.id_1, "method 'onSendGift'");
    viewGroupGift1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendGift(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_2, "method 'onSendGift'");
    viewGroupGift2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendGift(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_3, "method 'onSendGift'");
    viewGroupGift3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendGift(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_4, "method 'onSendGift'");
    viewGroupGift4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendGift(p0);
      }
    });
    // Looks up id_1 to id_4 again with a CircleProgressBar type check; array order follows the
    // ids, so mGroupGifts[0] is id_1.
    target.mGroupGifts = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.id_1, "field 'mGroupGifts'", CircleProgressBar.class),
        Utils.findRequiredViewAsType(source, R.id.id_2, "field 'mGroupGifts'", CircleProgressBar.class),
        Utils.findRequiredViewAsType(source, R.id.id_3, "field 'mGroupGifts'", CircleProgressBar.class),
        Utils.findRequiredViewAsType(source, R.id.id_4, "field 'mGroupGifts'", CircleProgressBar.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind fails at the null check instead of
    // touching views that are already nulled.
    this.target = null;

    target.mComboOutside = null;
    target.mMainBar = null;
    target.mComboBar = null;
    target.mComboBarImg = null;
    target.mGroupGifts = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer call into the window.
    viewComboOutside.setOnClickListener(null);
    viewComboOutside = null;
    viewComboBarImg.setOnClickListener(null);
    viewComboBarImg = null;
    viewGroupGift1.setOnClickListener(null);
    viewGroupGift1 = null;
    viewGroupGift2.setOnClickListener(null);
    viewGroupGift2 = null;
    viewGroupGift3.setOnClickListener(null);
    viewGroupGift3 = null;
    viewGroupGift4.setOnClickListener(null);
    viewGroupGift4 = null;
  }
}
