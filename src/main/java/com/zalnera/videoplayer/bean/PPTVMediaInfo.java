/*
 * Plain mutable record of stream ids, playback position and buffering counters, used through
 * public fields.
 */
package com.zalnera.videoplayer.bean;

/**
 * PPPlayer和Player交互的Model
 * 
 */

public class PPTVMediaInfo {
	public String rid;
	public String vvid;
	public long pos;
	public long bid;

	// 缓冲次数
	public int ps;
	public long buftm = 0;
	public long bufsz = 0;
	public long currentServerTime;
}
