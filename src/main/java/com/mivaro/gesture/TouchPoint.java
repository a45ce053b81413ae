/*
 * Mutable record of one tap; equality uses timestamp and coordinates but not tag, and toString
 * yields text such as 1[12.5,40.0,350,6789].
 */
package com.mivaro.gesture;

public class TouchPoint {
	
	private float x; // x坐标
	
	private float y;// y坐标
	
	private long timestamp;// 时间戳
	
	private String tag; // 控件标识

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public boolean equals(Object o) {
		if(o == null){
			return false;
		}
		
		if(this == o){
			return true;
		}
		
		if(o instanceof TouchPoint){
			TouchPoint p = (TouchPoint)o;
			// tag is left out, so taps at the same point and time from different views compare
			// equal and TouchRecorder keeps only one.
			return this.timestamp == p.getTimestamp() && this.x == p.getX() && this.y == p.getY();
		}
		
		return false;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("1");
		sb.append("[").append(x).append(",").append(y).append(",").append(timestamp).append(",").append(tag).append("]");
		
		
		return sb.toString();
	}
	
}
