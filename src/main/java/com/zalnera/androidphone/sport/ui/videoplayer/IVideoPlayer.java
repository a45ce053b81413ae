/*
 * Contract for a player host that toggles and queries its video area, reacts to errors, and
 * applies live or on-demand state from a VideoModel.
 */
package com.zalnera.androidphone.sport.ui.videoplayer;

import com.mivaro.live.entity.result.GetLiveDetialResult;

public interface IVideoPlayer {
   public void setVideoArea(boolean visible);
   public boolean shouldShowVideoArea();
   public boolean isVideoAreaVisible();
   public void onError();
   public void setLiveStatus(VideoModel videoModel, GetLiveDetialResult liveDetailResult);
   public void setVodStatus(VideoModel videoModel);
   public void setUIStatus();
}
