/*
 * Binds EjectInputView's five view fields from the inflated source and routes the danmaku and gift
 * buttons to the target's onClick. All five lookups are required, so a missing view fails at bind
 * time. unbind clears the fields, detaches both click listeners and may run only once.
 */
package com.selterel.tga.clean.view.inputview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.clean.view.faceview.FaceTabView;

public class EjectInputView_ViewBinding implements Unbinder {
  private EjectInputView target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewImgDanmaku;

  private View viewImgGift;

  @UiThread
  public EjectInputView_ViewBinding(final EjectInputView target, View source) {
    this.target = target;

    View view;
    // A required lookup followed by a cast. Either step throws if the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.imgDanmaku, "field 'imgDanmaku' and method 'onClick'");
    target.imgDanmaku = Utils.castView(view, R.id.imgDanmaku, "field 'imgDanmaku'", ImageView.class);
    viewImgDanmaku = view;
    // ButterKnife's debouncing wrapper forwards the click to the target's single onClick handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These views get no listener, so only their fields are set.
    target.inputView = Utils.findRequiredViewAsType(source, R.id.inputView, "field 'inputView'", InputView.class);
    target.rlInput = Utils.findRequiredViewAsType(source, R.id.rlInput, "field 'rlInput'", RelativeLayout.class);
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.emojiLayout, "field 'emojiLayout'", FaceTabView.class);
    view = Utils.findRequiredView(source, R.id.imgGift, "field 'imgGift' and method 'onClick'");
    target.imgGift = Utils.castView(view, R.id.imgGift, "field 'imgGift'", ImageView.class);
    viewImgGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EjectInputView target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDanmaku = null;
    target.inputView = null;
    target.rlInput = null;
    target.emojiLayout = null;
    target.imgGift = null;

    // The listeners are detached so the views stop holding the target through the anonymous click
    // classes.
    viewImgDanmaku.setOnClickListener(null);
    viewImgDanmaku = null;
    viewImgGift.setOnClickListener(null);
    viewImgGift = null;
  }
}
