/*
 * Binds the sports room's player view from the layout to its activity field after the base
 * bindings, and clears the field on unbind before the base unbinds.
 */
package com.selterel.tga.clean.sportsroom;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.clean.liveroom.base.BaseLiveActivity_ViewBinding;
import com.selterel.tga.clean.sportsroom.view.SportsLiveMediaPlayerView;

public class SportsLiveRoomActivity_ViewBinding extends BaseLiveActivity_ViewBinding {
  private SportsLiveRoomActivity target;

  @UiThread
  public SportsLiveRoomActivity_ViewBinding(SportsLiveRoomActivity target, View source) {
    super(target, source);

    this.target = target;

    target.liveMediaPlayerView = Utils.findRequiredViewAsType(source, R.id.livePlayer, "field 'liveMediaPlayerView'", SportsLiveMediaPlayerView.class);
  }

  @Override
  public void unbind() {
    SportsLiveRoomActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveMediaPlayerView = null;

    super.unbind();
  }
}
