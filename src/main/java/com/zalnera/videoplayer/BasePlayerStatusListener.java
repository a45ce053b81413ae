/*
 * Callback contract that a player uses to report playback, buffering, seek, error, recording and
 * advertisement events to its host. onStatus receives one of the STATUS_ codes declared here, and
 * the other methods carry the details of each event.
 */
package com.zalnera.videoplayer;

import com.zalnera.sdk.PPTVPlayInfo;
import com.zalnera.sdk.PPTVSdkError;

public interface BasePlayerStatusListener {

	/**
	 * 请求url状态
	 */
	public static int STATUS_PREPARE_START = 3;

	/**
	 * Interface fields are implicitly public static final, so these are constants even without the
	 * final modifier.
	 */
	public static  int STATUS_PREPARE_FINISH = 4;

	/**
	 * 开始播放状态
	 */
	public static  int STATUS_PLAY_START = 7;

	/**
	 * 播放结束或者网络错误
	 */
	public static  int STATUS_PLAY_STOP = 10;

	public static  int STATUS_PLAY_PAUSE = 8;

	/**
	 * 播放完成
	 */
	public static  int STATUS_PLAY_FINISH = 5;

	/**
	 * 开始准备播放状态
	 */
	public static  int STATUS_PLAY_PREPARED = 11;

	public static  int STATUS_PLAY_UNCOMPLETED = 12;

	public static  int STATUS_PLAY_REQUESTURL = 13;

	/**
	 * The codes are not in lifecycle order: for example PREPARE_START is 3 and PLAY_FINISH is 5.
	 * Each value declared here is distinct, so a switch can tell them apart.
	 */
	public static  int STATUS_NEW_START = 0;

	/**
	 * buffer开始
	 */
	public static  int STATUS_BUFFER_START = 701;

	/**
	 * buffer结束
	 */
	public static  int STATUS_BUFFER_END = 702;

	/**
	 * 网络连接
	 */
	public static  int STATUS_NETWORK_CONNECTED = 2000;

	/**
	 * 网络断开
	 */
	public static  int STATUS_NETWORK_DISCONNECTED = 2001;

	/**
	 * 未知的状态
	 */
	public static  int STATUS_PLAY_UNKNOWN = -1;

	/**
	 * These advertisement buffering codes (1 and 2) are separate from the player buffering pair
	 * 701 and 702.
	 */
	public static  int STATUS_BUFFER_AD_START = 1;

	public static  int STATUS_BUFFER_AD_END = 2;

	/**
	 * 播放器状态
	 * 
	 * @param status
	 */
	public void onStatus(int status);

	/**
	 * 播放器暂停
	 */
	public void onPaused();

	/**
	 * 播放器停止
	 */
	public void onStoped();

	/**
	 * 播放器开始播放
	 */
	public void onStarted();

	/**
	 * 缓冲开始
	 * 
	 */
	public void onLoading(boolean loading);

	/**
	 * 播放完成
	 */
	public void onCompletion();

	/**
	 * 缓冲开始
	 */
	public void onBufferStart();

	/**
	 * 缓冲结束
	 */
	public void onBufferEnd();

	/**
	 * The buffered amount arrives as a percentage.
	 */
	public void onBufferingUpdate(int percent);

	/**
	 * seek完成
	 */
	public void onSeekComplete(int which, int position);
	/**
	 * Both calls receive a playback position.
	 */
	public void changFtStart(int position);
	public void changFtEnd(int position);
	/**
	 * seek操作
	 */
	public void onSeekStartFromUser();

	/**
	 * prepare完成,可以开始播放
	 */
	public void onPrepared();

	/**
	 * 播放错误
	 * 
	 * @param errorModel
	 */
	public void onError(int errorStatus, PPTVSdkError errorModel, PPTVSdkError errorType);

	public void onSubmitPeerLog(String path);

	/**
	 * The final modifier on an interface parameter has no effect on implementations.
	 */
	public void onPlayInfoErrorCode(PPTVSdkError error, final PPTVPlayInfo info);

	public void onGetFirstKeyFrame(int ret, int delay, int bytes);

	// 返回时间
	public void onProgressUpdate(int currentPos, int totalDuration  );

	public void onSizeChanged(int width, int height  );

	public void onRecordSuccess();

	public void onRecordFail(int error);

	public void onResolutionChanged(int type);

	/**
	 * 广告开始播放
	 */
	public void onAdStarted();
	
	/**
	 * 广告播放完成
	 */
	public void onAdFinished();
	
	/**
	 * 广告暂停的时候，调用这个方法
	 */
	public void onPauseAdView();
	
	/**
	 * 暂停广告完成
	 */
	public void onPauseAdFinished();
	
	public void onAdClick(String url, String type, int adid);
	
	public void onAdLoading();
	
	public void onAdSizeChanged(int width, int height);
	
	public void onAdWebViewVisibleChanged(int visiable);
	
	/**
	 * Receives the number of seconds left in the countdown.
	 */
	public void onAdCountDown(int seconds);
	
	public void onAdError(int what, int extra);
	
	public void onAdHasLink(boolean hasLink);

}
