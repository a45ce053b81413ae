/*
 * Connects Vast ad controller callbacks to a PPTVVideoView, but only image ads get a response;
 * every other callback has an empty body. When an image ad is ready, the outcome depends on the
 * view's playState. If it is 8, the bitmap goes into the pause-ad image view and the player
 * listener is told. Otherwise, the pause-ad controller is stopped and the pause ad reset.
 */
package com.zalnera.videoplayer;

import android.graphics.Bitmap;

import com.zalnera.videoplayer.Vast.IAdPlayController;
import com.zalnera.videoplayer.utils.LogUtils;

final class AdPlayControllerAdapter2 implements IAdPlayController {
    final PPTVVideoView videoView;
    AdPlayControllerAdapter2(PPTVVideoView adPauseController1) {
            this.videoView = adPauseController1;
    }
    @Override
    public final void isAdExist(boolean adExist) {
    }
    @Override
    public void onAdStarted() {
    }
    @Override
    public void onFirstAdStart() {
    }
    @Override
    public void onLastAdStarted() {
    }
    @Override
    public void onFristAdDownLoad(long totaltime) {
    }
    @Override
    public void onLastAdDownLoad() {
    }
    @Override
    public void prepareToPlayImageAd(Bitmap bm) {
    	 LogUtils.error("PPTVVideoView ="+videoView.getPlayerNum()+",prepareToPlayImageAd");
         // Any playState other than 8 throws the loaded image away, and the controller is torn
         // down instead of showing it.
         if(videoView.playState != 8){
         	LogUtils.error("PPTVVideoView ="+videoView.getPlayerNum()+",adPauseController mPlayState ="+videoView.playState);
         	if(videoView.adPauseController != null){
         		videoView.adPauseController.stop();
         		videoView.resetPauseAd();
         	}
         }else{
         	// A null bitmap or a missing image view skips both the display and the onPauseAdView
         	// call.
         	if((videoView.adViewHolder.pauseAdImageView != null) && (bm != null)){
         		videoView.adViewHolder.pauseAdImageView.setImageBitmap(bm);
                    if (videoView.playerListener != null) {
                    	videoView.playerListener.onPauseAdView();
                    }
         	}
         }  
     
    }
    @Override
    public void prepareToPlayVideoAd(String url) {
    }
    @Override
    public void pleasePauseAd() {
    }
    @Override
    public void pleaseStartAd() {
    }
    @Override
    public void pleasePlayVideo() {
    }
    @Override
    public void onAdLast5Second() {
    }
}
