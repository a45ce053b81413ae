/*
 * Fills a PlayerTaskTip's close icon, task name text, memo text and task image fields from views
 * found in a source view, and sets those fields back to null on unbind. Every lookup happens in
 * the constructor, so a layout that lacks any of the four ids fails right there rather than at
 * first use.
 */
package com.zalnera.androidphone.ui.usercenter.task.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

public class PlayerTaskTip_ViewBinding implements Unbinder {
  private PlayerTaskTip target;

  @UiThread
  public PlayerTaskTip_ViewBinding(PlayerTaskTip target, View source) {
    this.target = target;

    target.ivTaskTipClose = Utils.findRequiredViewAsType(source, R.id.iv_task_tip_close, "field 'ivTaskTipClose'", ImageView.class);
    target.tvPlayerTaskName = Utils.findRequiredViewAsType(source, R.id.tv_player_task_name, "field 'tvPlayerTaskName'", TextView.class);
    target.tvPlayerTaskMemo = Utils.findRequiredViewAsType(source, R.id.tv_player_task_memo, "field 'tvPlayerTaskMemo'", TextView.class);
    target.ivPlayerTaskImage = Utils.findRequiredViewAsType(source, R.id.iv_player_task_image, "field 'ivPlayerTaskImage'", AsyncImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerTaskTip target = this.target;
    // The first unbind sets target to null, so a second unbind finds nothing to clear and throws
    // instead of quietly returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTaskTipClose = null;
    target.tvPlayerTaskName = null;
    target.tvPlayerTaskMemo = null;
    target.ivPlayerTaskImage = null;
  }
}
