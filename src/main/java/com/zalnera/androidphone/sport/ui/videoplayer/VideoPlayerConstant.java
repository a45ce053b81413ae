/*
 * Network-state codes for the player, plus a mutable static mNetType that holds the current state.
 */
package com.zalnera.androidphone.sport.ui.videoplayer;

public class VideoPlayerConstant {

	/**
	 * Shared by the whole process; its starting value 0 matches none of the codes below.
	 */
	public static int mNetType = 0;
	public static final int NET_STATE_WIFI = 1; // wifi环境
	public static final int NET_STATE_MOBILE = 2; // 手机流量环境
	public static final int USER_AGREE_MOBILE_NETWORK = 3; // 用户同意播放3G，继续播放

	public static final int NET_STATE_NOTAVAILABLE = 4; // 网络不可用状态
	public static final int NET_STATE_WIFI_STARTUP = 5; // wifi状态下启动。判断是否有广告，没广告按网络状态继续播，有的话直接播。

}
