/*
 * Plays ad media in a texture video view and relays player callbacks to a VastAdController.
 * playPlayerAd or playPauseAd builds an AdParam from the manager and the current video data, then
 * asks the controller to load an ad. preparePlayVideoAd then re-initializes the player for the ad
 * URL, and onPrepared calls startAd. startAd starts playback only when the activity is on top, the
 * screen is on and the app is in the foreground; otherwise it pauses. Integer playState codes and
 * the adFinished and enableAd flags drive the guards. stop discards the controller, and uninit
 * also releases the player and drops the context.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.VideoViewListener;
import android.slkmedia.mediaplayerwidget.VideoTextureView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.videoplayer.Vast.AdParam;
import com.zalnera.videoplayer.Vast.IAdPlayController;
import com.zalnera.videoplayer.Vast.VastAdController;
import com.zalnera.videoplayer.Vast.VendorAdUtil;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.UtilMethod;

import java.io.File;

public class PPTVADView extends VideoTextureView implements VideoViewListener{
	
	/**
	 * The listener is passed to a VastAdController only when the controller is created, so calling
	 * setStatusListener later does not reach a controller that already exists.
	 */
	BasePlayerStatusListener statusListener;
	
	PPTVVideoViewManager videoViewManager;
	PPTVViewListener viewListener;

	private PPTVView pptvView;

	private Context context;

	/**
	 * Copied from the video view by initVideoData. buildAdParam reads mVid and mRefer from it, so
	 * it must be set before an ad is loaded.
	 */
	public PPTVPlayerItem mVideoData;

	/**
	 * Holds the codes used in this class: -1 unset, 5 ended, 7 playing, 8 paused, 10 stopped and
	 * 11 prepared.
	 */
	private int playState = -1;
	
	public static final int ERROR_INTERNAL = 0 ;
	public static final int ERROR_NETWORK  = 1 ;
	public static final int ERROR_PLAY     = 2 ;
	public static final int ERROR_FILESYSTEM = 2;
	public static final int ERROR_VIRTUAL  = 4 ;
	/**
	 * 1000*60*30 = 1,800,000, passed as the total-time argument of every AdParam.
	 */
	public static final int DETAIL_LIVE_TOTALTIME = 1000*60*30; 
	
	/**
	 * Created lazily by playPlayerAd or playPauseAd and reused by both; stop sets it back to null.
	 */
	private VastAdController vastAdController = null;
	private boolean adFinished = false;
	private boolean adPaused = false;
	private boolean enableAd = true;
	public boolean isSoundEffectsEnabled = true;
	ImageView adImageView = null;
	
	/**
	 * setAdUrl switches this to 2 before re-initializing the player with it.
	 */
	private int playerMode = 1;
	
	@Override
	public void onVideoSizeChanged(int width, int height) {
		LogUtils.error("PPTVADView ="+getInstanceTag()+",onVideoSizeChanged: width="+width+", height="+height);
		// Size changes are forwarded only while an ad is enabled and not finished.
		if(isAdPlaying() && vastAdController != null){
			vastAdController.onAdSizeChanged(width, height);
		}
	}
	
	@Override
	public void onPrepared() {
		// 11: prepared
		playState = 11;
		LogUtils.error("PPTVADView ="+getInstanceTag()+",onPrepared: mPlayState="+playState);
		LogUtils.error("PPTVADView ="+getInstanceTag());
		// Playback is started from the prepared callback, because setAdUrl only calls
		// prepareAsync.
		startAd();
	}

	@Override
	public void onCompletion() {
		int pos = getCurrentPosition();
		int duration = getDuration();
		// 5: playback ended
		playState = 5;
		LogUtils.error("PPTVADView ="+getInstanceTag()+",onCompletion: pos="+pos+", duration="+duration);
	}

	@Override
	public void onError(int what, int extra) {
		LogUtils.error("PPTVADView ="+getInstanceTag()+",onError: what="+what+", extra="+extra);
		// An error is treated like the end of playback, and the controller is told the ad has
		// played so the ad flow can move on.
		playState = 5;
		if(vastAdController != null)
			vastAdController.onAdPlayed();
	}

	@Override
	public void OnSeekComplete() {
		
	}

	@Override
	public void onBufferingUpdate(int percent) {
		
	}
	
	@Override
	public void onInfo(int what, int extra) {
		// 401: buffering started, 402: buffering ended, 603: first key frame
		if(what == 401){
			if(vastAdController != null)
				vastAdController.onAdBuffering(true);
		}else if(what == 402){
			if(vastAdController != null)
				vastAdController.onAdBuffering(false);
		}
		if(what == 603){
			LogUtils.error("INFO_GOT_FIRST_KEY_FRAME");
		}
	}
	
	public PPTVADView(Context context, PPTVVideoViewManager videoViewManager, PPTVViewListener viewListener, PPTVView pptvView){
		super(context, null);
		this.context = context;
		this.videoViewManager = videoViewManager;
		this.viewListener = viewListener;
		this.pptvView = pptvView;
		// The constructor dereferences videoViewManager here, so the manager must be non-null.
		adImageView = videoViewManager.getPPTVVideoView().adImageView;
		
		initVideoData();
		if(adImageView != null){
			adImageView.setOnClickListener(new AdImageClickListener(this));
		}
	}
	
	private AdParam buildAdParam(String zoneidMode){
		String vid = mVideoData.mVid;
		String vvid = videoViewManager.s_vvid;
		String cataId = videoViewManager.s_cataId;
		AdParam adParam = new AdParam(zoneidMode, vvid, vid, cataId, DETAIL_LIVE_TOTALTIME);
		adParam.setSid(videoViewManager.s_sid);
		Uri uri = Uri.parse(mVideoData.mRefer);
		// An mRefer that resolves to an existing file path marks the ad request as local play. For
		// example, "/sdcard/a.mp4" does this when that file exists.
		if(new File(uri.getPath()).exists()){
			adParam.localPlay = true;
		}
		return adParam;
	}
	
	public void playPauseAd(IAdPlayController adController) {
		AdParam adParam = buildAdParam(VendorAdUtil.Vast.VAST_PAUSE_AD);
		if(vastAdController == null){
			vastAdController = new VastAdController(context, videoViewManager.getPPTVVideoView(), videoViewManager);
			vastAdController.setPlayStatusListener(statusListener);
		}
		vastAdController.loadVastAd(adParam, adController);
	}
	
	public void playAdDetail(){
		LogUtils.error("PPTVADView ="+getInstanceTag()+", playAdDetail");
		clickToDetail();
	}
	
	/**
	 * The adapter is given this view and is the callback used for preroll loads; pause ads use the
	 * caller's controller instead.
	 */
	private IAdPlayController adPlayController = new AdPlayControllerAdapter(this);
	
	public boolean playPlayerAd(){
		LogUtils.error("PPTVADView ="+getInstanceTag()+",playPlayerAd");
		AdParam adParam = buildAdParam(VendorAdUtil.Vast.VAST_PREROLL_AD);
		if(vastAdController == null){
			vastAdController = new VastAdController(context, videoViewManager.getPPTVVideoView(), videoViewManager);
			vastAdController.setPlayStatusListener(statusListener);
		}
		// Resetting the flags makes isAdPlaying true for the new preroll. The method always
		// returns true.
		adFinished = false;
		adPaused = false;
		enableAd = true;
		vastAdController.loadVastAd(adParam, adPlayController);
		return true;
	}
	
	public void clickToSkip(){
		LogUtils.error("PPTVADView ="+getInstanceTag()+",clickToSkip");
		// The guard makes a skip report the finish to the controller at most once per ad.
		if(enableAd && !adFinished && vastAdController != null){
			vastAdController.onAdFinished(true);
			adFinished = true;
		}
	}
	
	/**
	 * pauseAd does nothing when nothing has been set up, when playback has ended or when the view
	 * is stopped.
	 */
	public void pauseAd(){
		// -1: unset, 5: ended, 10: stopped
		if(playState == -1 || playState == 5
				|| playState == 10)
			return;
		adPaused = true;
		LogUtils.error("PPTVADView ="+getInstanceTag()+",pauseAd");
		if(vastAdController != null)
			vastAdController.onAdPaused();
		// 8: paused
		playState = 8;
		super.pause();
	}
	
	public void resumeAd(){
		LogUtils.error("PPTVADView ="+getInstanceTag()+",resumeAd");
		// Without a controller, resumeAd changes neither adPaused nor playState and does not start
		// the player.
		if(vastAdController != null){
			adPaused = false;
			vastAdController.onAdResumed();
			super.start();
			// 7: playing
			playState = 7;
		}
	}
	
	public void startAd(){
		LogUtils.error("PPTVADView ="+getInstanceTag()+",startAd");
		adPaused = false;
		if(vastAdController != null){
			vastAdController.onAdStarted();
		}
		if(this.context != null){
				LogUtils.error("isAppOnForeground :"+videoViewManager.getPPTVVideoView().isAppOnForeground(this.context)+", isScreenOn="+UtilMethod.isScreenOn(context)+",isTopActivity ="+videoViewManager.getPPTVVideoView().isTopActivity());
				// All three conditions are required. Otherwise pauseAd runs, and because playState
				// is 11 after prepare it sets the state to 8 and pauses the player.
				if(videoViewManager.getPPTVVideoView().isTopActivity() && UtilMethod.isScreenOn(context) && videoViewManager.getPPTVVideoView().isAppOnForeground(this.context)){
					playState = 7;
					super.start();
				}else{
					pauseAd();
				}
		}
	}
	
	public void clickToDetail(){
		LogUtils.error("PPTVADView ="+getInstanceTag()+",clickToDetail");
		if(enableAd && !adFinished && vastAdController != null){
			vastAdController.clickToDetail();
		}
	}

	public boolean isAdFinish(){
		// While ads are disabled, the ad always counts as finished.
		return enableAd ? adFinished : true;
	}

	public boolean isAdPlaying(){
		return enableAd && !adFinished;
	}

	public void setAdFinish(boolean b){
		this.adFinished = b;
	}
	
	public int getPlayState() {
		return playState;
	}

	public void stop() {
		LogUtils.error("PPTVADView ="+getInstanceTag()+",stop");
		playState = 10;
		// The player is stopped before the controller is discarded. enableAd is reset to true, so
		// the next playPlayerAd starts from a fresh controller with ads enabled.
		super.stop(true);
		setEnableAd(true);
		if (vastAdController != null) {
			vastAdController.stop();
			vastAdController = null;
		}
		LogUtils.error("PPTVADView ="+getInstanceTag()+",super.stopPlayback");
	}

	public void uninit() {
		LogUtils.error("PPTVADView ="+getInstanceTag()+",unit");
		stop();
		// stop runs first so the controller is stopped before the player is released. Clearing
		// context makes later calls to startAd and preparePlayImageAd skip their context-dependent
		// steps.
		super.release();
		context = null;
	}
	
	public boolean getEnableAd() {
		return enableAd;
	}

	public void setAdScaleType(int scaleType){
		super.setVideoScalingMode(scaleType);
	}

	public void setEnableAd(boolean enableAd) {
		this.enableAd = enableAd;
	}
	
	public int getPlayType(){
		return videoViewManager.s_playType.getValue();
	} 
	
	public void preparePlayVideoAd(String adUrl){
		LogUtils.error("PPTVADView ="+getInstanceTag()+",preparePlayVideoAd: " + adUrl);
		if(adImageView != null){
			adImageView.setVisibility(View.GONE);
		}
		setAdFinish(false);
		setAdUrl(adUrl);
	}
	
	public void showVideoAdView(){
		if(adImageView != null){
			adImageView.setVisibility(View.GONE);
		}
	}
	
	public void preparePlayImageAd(Bitmap bitmap){
		LogUtils.error("PPTVADView ="+getInstanceTag()+",preparePlayImageAd");
		if(adImageView != null && context != null){
			// Showing the image is posted to the UI thread through the video view, with the task
			// holding this view and the bitmap.
			videoViewManager.getPPTVVideoView().runOnUiThread(new AdImageShowTask(this,bitmap));
		}
		// The ad is marked unfinished even when the image could not be shown.
		setAdFinish(false);
	}
	
	public void initVideoData(){
		if(videoViewManager != null){
			mVideoData = videoViewManager.getPPTVVideoView().mVideoData;
		}
	}
	
	
	/**
	 * When no ad exists, asks the view listener to play the video.
	 * @param isOK	whether the ad exists
	 */
	public void setAdExist(boolean isOK){
		// The main video is requested only when no ad exists and there is a video reference to
		// play.
		if(!isOK && mVideoData != null && mVideoData.mRefer != null){
			LogUtils.error("PPTVADView ="+getInstanceTag()+", mPlayState="+playState);
			if(viewListener != null){
				viewListener.pleasePlayVideo();
			}
		}
	}
	
	final String getInstanceTag(){
		return this == null ? "-1" : hashCode()+"";
	}
	
	@Override
	public void start(){
		LogUtils.error("PPTVADView ="+getInstanceTag()+",start: mPlayState="+playState);
		if(playState == 7){
			LogUtils.error("PPTVADView ="+getInstanceTag()+",skip for video");
		}else if(enableAd && !adFinished)
			LogUtils.error("PPTVADView ="+getInstanceTag()+",skip for ad");
	}
	
	public BasePlayerStatusListener getPlayStatusListener(){
		return this.statusListener;
	}
	public void setStatusListener(BasePlayerStatusListener l){
		this.statusListener = l;
	}

	public void setAdUrl(String adUrl){
		LogUtils.error("PPTVADView ="+getInstanceTag()+",setAdUrl: "+adUrl);
		// An empty or null URL is ignored. The state is reset to -1 before the pptvView check, so
		// a null pptvView leaves the state at -1 with nothing prepared.
		if(!TextUtils.isEmpty(adUrl)){
			playState = -1;
			if(pptvView == null){
				LogUtils.error("PPTVADView ="+getInstanceTag()+",pptvView = null");
				return;
			}
			playerMode = 2;
			// The old player is stopped and released before re-initializing. The listener is
			// attached again so onPrepared and the other callbacks reach this view, and volume and
			// scale mode are taken from pptvView.
			super.stop(false);
			super.release();
			MediaPlayer.MediaPlayerOptions option = new MediaPlayer.MediaPlayerOptions();
			option.mediaPlayerMode = playerMode;
			super.initialize(option);
			super.setListener(this);
			super.setVolume(pptvView.adVolume);
			super.setDataSource(adUrl, 3);
			super.prepareAsync();
			super.setVideoScalingMode(pptvView.adScaleType);
		}
	}
}
