/*
 * Holds a file's head, body and tail sizes together with download progress, where Download.area
 * takes AREA_HEAD or AREA_BODY.
 */
package com.zalnera.videoplayer.bean;

public class PlayInfo {
	public static class File {
		public int headsize;
		public int bodysize;
		public int tailsize;
	}
	
	public static class Download {
		public static final int AREA_HEAD = 0;
		public static final int AREA_BODY = 1;
		public int area;
		public int offset;
		public int speed;
		public int percent;
		public int headpercent;
	}
	
	public File file;
	public Download download;
}
