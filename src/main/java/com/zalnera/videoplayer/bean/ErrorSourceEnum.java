/*
 * Tags where a playback error came from, each constant carrying a fixed int code that val returns.
 */
package com.zalnera.videoplayer.bean;

public enum ErrorSourceEnum {
	
	/**
	 * 没定义的错误
	 */
	UNKNOWN(0),
	/**
	 * StreamSDK的错误
	 */
	STREAMSDK_ERROR(1),
	/**
	 * 播放器的错误
	 */
	PLAYER_ERROR(2),
	/**
	 * P2P的错误
	 */
	P2P_ERROR (3);

	ErrorSourceEnum(int v) {
		code = v;
	}

	public final int val() {
		return code;
	}

	private int code;
}
