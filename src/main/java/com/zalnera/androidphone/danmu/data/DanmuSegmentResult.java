/*
 * Pairs a DanmuSegment with a flag saying whether loading succeeded.
 */
package com.zalnera.androidphone.danmu.data;

public class DanmuSegmentResult {
	public DanmuSegment segment;
	public boolean success;
}
