/*
 * A named run of danmus with start, end and timestamp values.
 */
package com.zalnera.androidphone.danmu.data;

import java.util.List;

/**
 * 一段弹幕
 */
public class DanmuSegment {
	public long startTime;
	public long endTime;
	public long timestamp;
	public String name;
	public List<Danmu> danmus;
}
