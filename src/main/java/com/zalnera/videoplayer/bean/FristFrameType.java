/*
 * Two int constants tell whether the first frame shown is an ad or video.
 */
package com.zalnera.videoplayer.bean;

public class FristFrameType {
	/**
	 * 无操作框出现的ad
	 */
	public final static int AD = 1;
	/**
	 * 显示播放出第一帧画面
	 */
	public final static int VIDEO = 2;
}
