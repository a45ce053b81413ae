/*
 * Implements BasePlayerStatusListener with every callback left empty, so it reacts to nothing on
 * its own and serves as a do-nothing default. A subclass overrides only the events it needs and
 * inherits silent handling for the rest of the playback, buffering, seeking, ad and recording
 * callbacks.
 */
package com.zalnera.player;

import com.zalnera.sdk.PPTVPlayInfo;
import com.zalnera.sdk.PPTVSdkError;
import com.zalnera.videoplayer.BasePlayerStatusListener;

/**
 * player status listener
 *
 */
public class PPTVPlayerStatusListener implements BasePlayerStatusListener {
	
	@Override
	public void onSizeChanged(int videoWidth, int videoHeight) {

	}
	
	@Override
	public void onStatus(int status) {

	}

	@Override
	public void onBufferEnd() {

	}

	@Override
	public void onBufferStart() {
		
	}
	
	@Override
	public void onBufferingUpdate(int percent) {

	}
	
	@Override
	public void onStarted() {

	}
	
	@Override
	public void onStoped() {

	}

	/**
	 * Duration comes before position here and in onSeekComplete, so an override must not swap
	 * them.
	 */
	@Override
	public void onProgressUpdate(int duration, int position) {

	}
	
	/**
	 * Receives a kind code plus two separate error objects and drops them all; an override decides
	 * how to combine them.
	 */
	@Override
	public void onError(int kind, PPTVSdkError error, PPTVSdkError error2) {

	}

	@Override
	public void onCompletion() {

	}

	@Override
	public void onSeekStartFromUser() {

	}

	@Override
	public void onSeekComplete(int duration, int position) {

	}

	@Override
	public void onAdError(int arg1, int arg2) {

	}

	@Override
	public void onAdStarted() {

	}

	@Override
	public void onAdFinished() {

	}

	@Override
	public void onAdWebViewVisibleChanged(int visible) {

	}

	@Override
	public void onAdHasLink(boolean hasLink) {
		
	}

	@Override
	public void onAdSizeChanged(int width, int height) {

	}

	@Override
	public void onResolutionChanged(int mResolution) {
		
	}

	@Override
	public void onPauseAdFinished() {

	}

	@Override
	public void onPauseAdView() {

	}

	@Override
	public void onPrepared() {

	}

	@Override
	public void onPaused() {
		
	}
	
	@Override
	public void onSubmitPeerLog(String peerLog) {
		
	}

	@Override
	public void onAdClick(String adUrl, String adwords, int adPosition) {

	}

	@Override
	public void onAdCountDown(int countDownSeconds) {


	}

	@Override
	public void onAdLoading() {

	} 
	
	@Override
	public void onRecordFail(int reason) {
		
	} 

	@Override
	public void onRecordSuccess() {

	}
	
	/**
	 * Play-info failures arrive here, apart from onError, pairing the error with the play info it
	 * concerns; ignored by default.
	 */
	@Override
	public void onPlayInfoErrorCode(PPTVSdkError error, PPTVPlayInfo playInfo) {

	}

	@Override
	public void changFtStart(int oldFT) {

	}

	@Override
	public void changFtEnd(int mFt) {

	}

	@Override
	public void onLoading(boolean isLoading) {

	}

	@Override
	public void onGetFirstKeyFrame(int ms, int videoWidth, int videoHeight) {

	}
}
