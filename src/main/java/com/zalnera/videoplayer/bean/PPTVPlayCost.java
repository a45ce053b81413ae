/*
 * Mutable holder of per-stage playback timings, each starting at 0, plus an int for the kind of ad
 * played; callers read and write fields directly.
 */
package com.zalnera.videoplayer.bean;

public class PPTVPlayCost {
	/**
	 * 调用StreamBase接口的时间,用来计算P2P的加速时间
	 */
	public long streamSdkCost = 0;
	/**
	 * 请求广告的时间
	 */
	public long requestAdCost = 0;
	/**
	 * 调用MediaPlayer，到OnVideoCall时间
	 */
	public long videoPlayCost = 0;
	/**
	 * 调用P2P后，下的第一个可以播的时间
	 */
	public long p2pFristKeyCost = 0;
	/**
	 * 下完第一组广告的时间
	 */
	public long downloadFristAdCost = 0;
	/**
	 * 播放那类广告
	 */
	public int playADType = 0;

}
