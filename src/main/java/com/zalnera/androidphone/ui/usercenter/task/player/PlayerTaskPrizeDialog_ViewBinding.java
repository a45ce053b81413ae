/*
 * Assigns each @BindView field of PlayerTaskPrizeDialog its view by id when constructed, and
 * clears them all on unbind. Required lookups are used, so a layout that lacks one of the nine
 * ids, or holds a view of the wrong type, fails at bind time. loadingBar is fetched as a plain
 * View, without a type check.
 */
package com.zalnera.androidphone.ui.usercenter.task.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

public class PlayerTaskPrizeDialog_ViewBinding implements Unbinder {
  private PlayerTaskPrizeDialog target;

  @UiThread
  public PlayerTaskPrizeDialog_ViewBinding(PlayerTaskPrizeDialog target, View source) {
    this.target = target;

    target.taskRecyclerview = Utils.findRequiredViewAsType(source, R.id.task_recyclerview, "field 'taskRecyclerview'", RecyclerView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AsyncImageView.class);
    target.tvPrize = Utils.findRequiredViewAsType(source, R.id.tv_prize, "field 'tvPrize'", TextView.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", TextView.class);
    target.playerPrizeView = Utils.findRequiredViewAsType(source, R.id.player_prize_view, "field 'playerPrizeView'", LinearLayout.class);
    target.taskMoreTips = Utils.findRequiredViewAsType(source, R.id.task_more_tips, "field 'taskMoreTips'", TextView.class);
    target.prizeTips = Utils.findRequiredViewAsType(source, R.id.prize_tips, "field 'prizeTips'", TextView.class);
    target.loadingBar = Utils.findRequiredView(source, R.id.loading_bar, "field 'loadingBar'");
    target.headerIcon = Utils.findRequiredViewAsType(source, R.id.header_icon, "field 'headerIcon'", AsyncImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerTaskPrizeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskRecyclerview = null;
    target.ivImage = null;
    target.tvPrize = null;
    target.closeBtn = null;
    target.playerPrizeView = null;
    target.taskMoreTips = null;
    target.prizeTips = null;
    target.loadingBar = null;
    target.headerIcon = null;
  }
}
