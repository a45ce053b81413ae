/*
 * Adapts the player SDK's status callbacks into Handler messages, so one Handler receives
 * playback, buffering, ad, recording and error events as integer what codes. Most callbacks obtain
 * a message, drop any still-queued message with the same code, then send it, so only the newest
 * event of each kind waits in the queue. Payloads travel in arg1/arg2, in obj, or in a Bundle.
 * Some Bundles are attached as data and others as obj, so the receiver must read the matching
 * place. A few callbacks only log, and the P2P log goes to P2pProvider instead of the Handler.
 */
package com.zalnera.androidphone.sport.ui.videoplayer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalnera.player.PPTVPlayerStatusListener;
import com.zalnera.sdk.PPTVPlayInfo;
import com.zalnera.sdk.PPTVSdkError;
import com.zalnera.videoplayer.bean.ErrorSourceEnum;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.statistics.p2p.P2pProvider;

/**
 * 将播放器回调转为消息发送给Handler
 */
public class PlayerStatusListener extends PPTVPlayerStatusListener {

	/**
	 * Receives the messages this listener sends; the Handler's looper decides which thread handles
	 * them. Most callbacks dereference it, so it must be non-null.
	 */
	private final Handler mHandler;

	public PlayerStatusListener(Handler handler) {
		// Stored as given, without a null check.
		this.mHandler = handler;
	}

	@Override
	public void onRecordFail(int errorCode) {
		super.onRecordFail(errorCode);
		// obtainMessage only builds the message without queuing it, so removing pending 1201
		// afterwards cannot discard this one; the same obtain, remove, send pattern recurs
		// throughout.
		Message msg = mHandler.obtainMessage(1201);
		mHandler.removeMessages(1201);
		mHandler.sendMessage(msg);
		LogUtils2.d("PlayerStatusListener_Player", "视频截取失败 onRecordFail() errorCode:" + errorCode + " hashCode:" + hashCode());
	}

	@Override
	public void onRecordSuccess() {
		super.onRecordSuccess();
		Message msg = mHandler.obtainMessage(1200);
		mHandler.removeMessages(1200);
		mHandler.sendMessage(msg);
		LogUtils2.d("PlayerStatusListener_Player", "视频截取成功 onRecordSuccess() hashCode:" + hashCode());
	}

	@Override
	public void onError(int extra, PPTVSdkError pptvSdkError, PPTVSdkError pptvSdkError1) {
		// extra is always put under "err". The player and P2P codes, messages and sources are
		// added only when extra is 0 and the matching error object is non-null.
		super.onError(extra, pptvSdkError, pptvSdkError1);
		mHandler.removeMessages(1011);
		Message msg = mHandler.obtainMessage(1011);
		// getData creates an empty Bundle when the message has none, so keys can be put straight
		// into it.
		Bundle pptvsdkBundle = msg.getData();
		pptvsdkBundle.putInt("err", extra);

		if (extra == 0) {
			if (pptvSdkError != null) {
				pptvsdkBundle.putInt("PlayErrorCode", pptvSdkError.errorCode);
				pptvsdkBundle.putString("PlayErrorMessage", pptvSdkError.errorMessage);
				pptvsdkBundle.putInt("PlayErrorSource", ErrorSourceEnum.PLAYER_ERROR.val());
			}

			if (pptvSdkError1 != null) {
				pptvsdkBundle.putInt("P2PErrorCode", pptvSdkError1.errorCode);
				pptvsdkBundle.putString("P2PErrorMessage", pptvSdkError1.errorMessage);
				pptvsdkBundle.putInt("P2PErrorSource", ErrorSourceEnum.P2P_ERROR.val());
			}
		}
		msg.setData(pptvsdkBundle);
		mHandler.sendMessage(msg);
		LogUtils2.e("PlayerStatusListener_Player", "播放器错误码 onError() : " + extra + ", " + (pptvSdkError == null ? "pptvSdkError is null" : pptvSdkError.errorCode) + ", "
				+ (pptvSdkError1 == null ? "pptvSdkError1 is null" : pptvSdkError1.errorCode) + " hashCode:" + hashCode());
	}

	/**
	 * P2P日志提交
	 */
	@Override
	public void onSubmitPeerLog(String p2pLog) {
		super.onSubmitPeerLog(p2pLog);
		// The P2P log string goes straight to P2pProvider and never reaches the Handler.
		P2pProvider.deliverListenResult(p2pLog);
	}

	/**
	 * 播放资源回调
	 * @param playerError 播放器错误码
	 * @param pptvPlayInfo 此次播放的PlayerInfo
	 */
	@Override
	public void onPlayInfoErrorCode(PPTVSdkError playerError, PPTVPlayInfo pptvPlayInfo){
		super.onPlayInfoErrorCode(playerError,pptvPlayInfo);
		mHandler.removeMessages(1016);
		Message msg = mHandler.obtainMessage(1016);
		Bundle pptvsdkBundle = msg.getData();
		// playerError is dereferenced without a check, so it must be non-null. Code 0 is reported
		// with an UNKNOWN source and an empty message; any other code is tagged STREAMSDK_ERROR
		// and carries the SDK's message.
		pptvsdkBundle.putInt("ErrorCode", playerError.errorCode);
		if (playerError.errorCode == 0) {
			pptvsdkBundle.putInt("ErrorSource", ErrorSourceEnum.UNKNOWN.val());
			pptvsdkBundle.putString("ErrorMessage","");
		} else {
			pptvsdkBundle.putInt("ErrorSource", ErrorSourceEnum.STREAMSDK_ERROR.val());
			pptvsdkBundle.putString("ErrorMessage", playerError.errorMessage);
		}
		msg.setData(pptvsdkBundle);
		mHandler.sendMessage(msg);
	}

    public static void playLog(String message) {
    }

	/**
	 * Plain-tag logging used alongside the tagged debug line in each callback.
	 */
	public static void log(String message) {
		LogUtils2.log("PlayerStatusListener", message);
	}

	@Override
	public void onResolutionChanged(int resolution) {
		// Only the what code is sent; the new resolution value reaches the logs but not the
		// message.
		Message msg = mHandler.obtainMessage(1003);
		mHandler.removeMessages(1003);
		mHandler.sendMessage(msg);
		log("onResolutionChanged..." + resolution);
		LogUtils2.d("PlayerStatusListener_Player", "标识清晰度 onResolutionChanged() resolution : " + resolution + " hashCode:" + hashCode());
	}

	@Override
	public void onAdStarted() {
		// Ad start and ad finish map to 1001 and 1002, with no payload.
		Message msg = mHandler.obtainMessage(1001);
		mHandler.removeMessages(1001);
		mHandler.sendMessage(msg);
		log("onAdStarted()");
		LogUtils2.d("PlayerStatusListener_Player", "播放广告 onAdStarted() hashCode:" + hashCode());
	}

	@Override
	public void onAdFinished() {
		Message msg = mHandler.obtainMessage(1002);
		mHandler.removeMessages(1002);
		mHandler.sendMessage(msg);
		log("onAdFinished");
		LogUtils2.d("PlayerStatusListener_Player", "广告播放完成 onAdFinished() hashCode:" + hashCode());
	}

	@Override
	public void onAdError(int what, int extra) {
		// Ad errors, ad size changes and ad WebView visibility are only logged; none of the three
		// reaches the Handler.
		log("onAdError " + what + ", " + extra);
		LogUtils2.d("PlayerStatusListener_Player", "广告播放错误 onAdError() what : " + what + ", extra : " + extra + " hashCode:" + hashCode());
	}

	@Override
	public void onAdSizeChanged(int width, int height) {
		log("onAdSizeChanged() " + width + ", " + height);
		LogUtils2.d("PlayerStatusListener_Player", "广告大小改变 onAdSizeChanged() width : " + width + ", height" + height + " hashCode:" + hashCode());
	}

	@Override
	public void onAdWebViewVisibleChanged(int visible) {
		log("onAdWebViewVisibleChanged " + visible);
		LogUtils2.d("PlayerStatusListener_Player", "广告WebView 显示或隐藏 onAdWebViewVisibleChanged() show : " + visible + " hashCode:" + hashCode());
	}

	@Override
	public void onAdCountDown(int remain) {
		// A positive remain is sent as a String in obj under 1015, for example 3 becomes "3". Zero
		// or a negative value sends 1077 with no payload instead.
		if (remain > 0) {
			Object object = remain + "";
			Message msg = mHandler.obtainMessage(1015, object);
			mHandler.removeMessages(1015);
			mHandler.sendMessage(msg);
		} else {
			Message msg = mHandler.obtainMessage(1077);
			mHandler.removeMessages(1077);
			mHandler.sendMessage(msg);
		}
		log("onAdCountDown " + remain);
		LogUtils2.d("PlayerStatusListener_Player", "广告倒计时： onAdCountDown() remain : " + remain + " hashCode:" + hashCode());
	}

	@Override
	public void onGetFirstKeyFrame(int tcpLink, int downSize, int time) {
		super.onGetFirstKeyFrame(tcpLink, downSize, time);

		mHandler.removeMessages(1999);
		Message msg = mHandler.obtainMessage(1999);
		// Download size, download time and link type go in a Bundle placed in obj rather than set
		// as data, so the receiver must read msg.obj for 1999.
		Bundle pptvBundle = msg.getData();
		pptvBundle.putInt("firstFrameDownloadSize", downSize);
		pptvBundle.putInt("firstFrameDownloadTime", time);
		pptvBundle.putInt("type", tcpLink);
		msg.obj = pptvBundle;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onAdHasLink(boolean hasLink) {
		log("onAdHasLink..." + hasLink);
		LogUtils2.d("PlayerStatusListener_Player", "广告是否有链接 onResolutionChanged() : " + hasLink + " hashCode:" + hashCode());
		mHandler.removeMessages(1081);
		Message msg = mHandler.obtainMessage(1081);
		Bundle bundle = msg.getData();
		// hasLink travels in the message data under code 1081, unlike the click message below.
		bundle.putBoolean("hasLink", hasLink);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	@Override
	public void onAdClick(String url, String deeplinkUrl, int isDeeplink) {
		super.onAdClick(url, deeplinkUrl, isDeeplink);
		log("onAdClick : " + "url "+url + " deeplink : "+deeplinkUrl);
		LogUtils2.d("PlayerStatusListener_Player", "广告有链接： onAdClick() type :　" + isDeeplink + ", 广告地址 url :　" + url + " deeplink " + deeplinkUrl + " hashCode:" + hashCode());
		mHandler.removeMessages(1080);
		Message msg = mHandler.obtainMessage(1080);
		// url, deeplink and the isDeeplink flag go in a Bundle placed in obj under 1080, like the
		// first-frame message.
		Bundle extraDate = msg.getData();
		extraDate.putString("url", url);
		extraDate.putInt("type", isDeeplink);
		extraDate.putString("deeplink", deeplinkUrl);
		msg.obj = extraDate;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onSeekStartFromUser() {
		// Seek start and seek completion are only logged; no message is sent.
		log("onSeekStartFromUser");
		LogUtils2.d("PlayerStatusListener_Player", "用户拖动进度条 onSeekStartFromUser() hashCode:" + hashCode());
	}

	@Override
	public void onSeekComplete(int position, int duration) {
		log("onSeekComplete " + position + ", " + duration);
		LogUtils2.d("PlayerStatusListener_Player", "用户拖动完成的进度 onSeekComplete() current : " + position + ", duration : " + duration + " hashCode:" + hashCode());
	}

	@Override
	public void onPrepared() {
		mHandler.removeMessages(1014);
		// sendToTarget queues the message on mHandler, the same as sendMessage.
		mHandler.obtainMessage(1014).sendToTarget();
		log("onPrepared");
		LogUtils2.d("PlayerStatusListener_Player", "准备播放视频 onPrepared() hashCode:" + hashCode());
	}

	@Override
	public void onProgressUpdate(int progress, int duration) {
		// Position goes in arg1 and duration in arg2.
		Message msg = mHandler.obtainMessage(1009, progress, duration);
		mHandler.removeMessages(1009);
		mHandler.sendMessage(msg);
		log("onProgressUpdate. current = " + progress + ", duration = " + duration);
	}

	@Override
	public void onBufferingUpdate(int percent) {
		// Percent goes in arg1; arg2 is always 0.
		Message msg = mHandler.obtainMessage(1005, percent, 0);
		mHandler.removeMessages(1005);
		mHandler.sendMessage(msg);
		log("onBufferingUpdate : " + percent);
		LogUtils2.d("PlayerStatusListener_Player", "视频缓冲进度 onBufferingUpdate() percent : " + percent + " hashCode:" + hashCode());
	}

	@Override
	public void onCompletion() {
		// Completion, start and stop map to 1004, 1007 and 1008 with no payload.
		Message msg = mHandler.obtainMessage(1004);
		mHandler.removeMessages(1004);
		mHandler.sendMessage(msg);
		log("onCompletion");
		LogUtils2.d("PlayerStatusListener_Player", "视频播放完成 onCompletion() hashCode:" + hashCode());
	}

	@Override
	public void onStarted() {
		Message msg = mHandler.obtainMessage(1007);
		mHandler.removeMessages(1007);
		mHandler.sendMessage(msg);
		log("onStarted");
		LogUtils2.d("PlayerStatusListener_Player", "视频开始播放 onStarted() hashCode:" + hashCode());
	}

	@Override
	public void onStoped() {
		Message msg = mHandler.obtainMessage(1008);
		mHandler.removeMessages(1008);
		mHandler.sendMessage(msg);
		log("onStoped");
		LogUtils2.d("PlayerStatusListener_Player", "视频被停止播放 onStoped() hashCode:" + hashCode());
	}

	@Override
	public void onPaused() {
		// No removeMessages here, so each pause is queued even when an earlier 1013 is still
		// pending; onStatus behaves the same with 1010.
		mHandler.obtainMessage(1013).sendToTarget();
		log("onPaused");
		LogUtils2.d("PlayerStatusListener_Player", "视频被暂停播放 onPaused() hashCode:" + hashCode());
	}

	@Override
	public void onBufferStart() {
		log("onBufferStart...");
		// Buffer start is sent 300 ms late with arg1 0. onBufferEnd removes any pending 1012
		// before sending arg1 1, so a stall shorter than 300 ms never delivers the start message
		// and the receiver sees only the end.
		Message message = mHandler.obtainMessage(1012, 0, 0);
		mHandler.removeMessages(1012);
		mHandler.sendMessageDelayed(message, 300);
		LogUtils2.d("PlayerStatusListener_Player", "开始缓冲视频 onBufferStart() hashCode:" + hashCode());
	}

	@Override
	public void onBufferEnd() {
		log("onBufferEnd...");
		mHandler.removeMessages(1012);
		mHandler.obtainMessage(1012, 1, 0).sendToTarget();
		LogUtils2.d("PlayerStatusListener_Player", "缓冲完成 onBufferEnd() hashCode:" + hashCode());
	}

	@Override
	public void onSizeChanged(int w, int h) {
		log("onSizeChanged " + w + ", " + h);
		LogUtils2.d("PlayerStatusListener_Player", "视频宽高 onSizeChanged " + w + ", " + h + " hashCode:" + hashCode());
	}

	@Override
	public void onStatus(int status) {
		log("onStatus " + status);
		// The player status goes in arg1.
		mHandler.obtainMessage(1010, status, 0).sendToTarget();
		LogUtils2.d("PlayerStatusListener_Player", "播放器当前状态 onStatus() state : " + status + " hashCode:" + hashCode());
	}

	@Override
	public void onLoading(boolean buffering) {
		log("onLoading show ? " + buffering);
		// The boolean is autoboxed into obj.
		Message msg = mHandler.obtainMessage(1006, buffering);
		mHandler.removeMessages(1006);
		mHandler.sendMessage(msg);
		LogUtils2.d("PlayerStatusListener_Player", "正在加载视频 onLoading() show : " + buffering + " hashCode:" + hashCode());
	}

	@Override
	public void onAdLoading() {
		log("onAdLoading");
		LogUtils2.d("PlayerStatusListener_Player", "加载广告中 onAdLoading() hashCode:" + hashCode());
	}

	@Override
	public void onPauseAdView() {
		// Pause-ad show and pause-ad finish map to 1078 and 1079, with no payload.
		Message msg = mHandler.obtainMessage(1078);
		mHandler.removeMessages(1078);
		mHandler.sendMessage(msg);
		LogUtils2.d("PlayerStatusListener_Player", "开始暂停广告 onPauseAdView() hashCode:" + hashCode());
	}

	@Override
	public void onPauseAdFinished() {
		Message msg = mHandler.obtainMessage(1079);
		mHandler.removeMessages(1079);
		mHandler.sendMessage(msg);
		LogUtils2.d("PlayerStatusListener_Player", "暂停广告完成 onPauseAdFinished() hashCode:" + hashCode());
	}
}
