/*
 * Binds nineteen views from a source view into fields of a PlayerSetPopupWindow and clears them
 * again. The constructor looks each field up by its resource id. unbind nulls the same fields and
 * can run only once per binding.
 */
package com.selterel.tga.clean.liveroom.popwin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class PlayerSetPopupWindow_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private PlayerSetPopupWindow target;

  /**
   * Must be called on the UI thread. findRequiredViewAsType throws if an id is absent from source
   * or the view is not of the expected class, with the quoted field description in the message. A
   * layout missing any of these ids therefore fails here rather than at first use.
   */
  @UiThread
  public PlayerSetPopupWindow_ViewBinding(PlayerSetPopupWindow target, View source) {
    this.target = target;

    target.transparencySeekBar = Utils.findRequiredViewAsType(source, R.id.transparency_seekBar, "field 'transparencySeekBar'", SeekBar.class);
    target.rgFontSize = Utils.findRequiredViewAsType(source, R.id.rg_barrage_font_size, "field 'rgFontSize'", RadioGroup.class);
    target.rbSmallFont = Utils.findRequiredViewAsType(source, R.id.rb_small_font, "field 'rbSmallFont'", RadioButton.class);
    target.rbMediumFont = Utils.findRequiredViewAsType(source, R.id.rb_medium_font, "field 'rbMediumFont'", RadioButton.class);
    target.rbLargeFont = Utils.findRequiredViewAsType(source, R.id.rb_large_font, "field 'rbLargeFont'", RadioButton.class);
    target.rbTop = Utils.findRequiredViewAsType(source, R.id.rb_top, "field 'rbTop'", RadioButton.class);
    target.rbFull = Utils.findRequiredViewAsType(source, R.id.rb_full, "field 'rbFull'", RadioButton.class);
    target.rbBottom = Utils.findRequiredViewAsType(source, R.id.rb_bottom, "field 'rbBottom'", RadioButton.class);
    target.rgBarrageLocation = Utils.findRequiredViewAsType(source, R.id.rg_barrage_location, "field 'rgBarrageLocation'", RadioGroup.class);
    target.tvBarrageTransparency = Utils.findRequiredViewAsType(source, R.id.tv_barrage_transparency, "field 'tvBarrageTransparency'", TextView.class);
    target.tvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness_percent, "field 'tvBrightness'", TextView.class);
    target.brightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.brightness_seekBar, "field 'brightnessSeekBar'", SeekBar.class);
    target.rlReport = Utils.findRequiredViewAsType(source, R.id.rl_report, "field 'rlReport'", RelativeLayout.class);
    target.rgDefMode = Utils.findRequiredViewAsType(source, R.id.rg_def_mode, "field 'rgDefMode'", RadioGroup.class);
    target.rbMode1 = Utils.findRequiredViewAsType(source, R.id.rag_def_mode_1, "field 'rbMode1'", RadioButton.class);
    target.rbMode2 = Utils.findRequiredViewAsType(source, R.id.rag_def_mode_2, "field 'rbMode2'", RadioButton.class);
    target.rbMode3 = Utils.findRequiredViewAsType(source, R.id.rag_def_mode_3, "field 'rbMode3'", RadioButton.class);
    target.llDefMode = Utils.findRequiredViewAsType(source, R.id.ll_def_mode, "field 'llDefMode'", LinearLayout.class);
    // The divider is bound as a plain View, with no type cast.
    target.lineView = Utils.findRequiredView(source, R.id.v_line, "field 'lineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerSetPopupWindow target = this.target;
    // A second unbind throws IllegalStateException, because the field is cleared below before any
    // view fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the popup's references to these views, so it no longer holds them
    // after unbind.
    target.transparencySeekBar = null;
    target.rgFontSize = null;
    target.rbSmallFont = null;
    target.rbMediumFont = null;
    target.rbLargeFont = null;
    target.rbTop = null;
    target.rbFull = null;
    target.rbBottom = null;
    target.rgBarrageLocation = null;
    target.tvBarrageTransparency = null;
    target.tvBrightness = null;
    target.brightnessSeekBar = null;
    target.rlReport = null;
    target.rgDefMode = null;
    target.rbMode1 = null;
    target.rbMode2 = null;
    target.rbMode3 = null;
    target.llDefMode = null;
    target.lineView = null;
  }
}
