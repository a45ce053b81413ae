/*
 * Captures one fling as start point, end point, time and id. Equality compares id and time and
 * then both points, treating two missing points as equal; toString writes the record as text
 * tagged with a leading 2.
 */
package com.mivaro.gesture;

import android.view.MotionEvent;

public class GestureRecord {

	private Point2 start; // 开始点
	
	private Point2 end; // 结束点
	
	private long time; // 时间戳
	
	private String id; // 控件id（截取后4位）
	
	public GestureRecord(MotionEvent e1, MotionEvent e2, long time,String id) {
		// e1 may be null, leaving start null; e2 is read directly and must be non-null.
		Point2 start = null;
		if(e1 != null){
			start = new Point2();
			start.setX(e1.getX());
			start.setY(e1.getY());
		}
		Point2 end = new Point2();
		end.setX(e2.getX());
		end.setY(e2.getY());
		
		this.id = id;
		this.time = time;
		this.start = start;
		this.end = end;
	}

	public String getId(){
		return id;
	}
	
	public Point2 getStart(){
		return start;
	}
	
	public Point2 getEnd(){
		return end;
	}
	
	public long getTime(){
		return time;
	}
	
	@Override
	public boolean equals(Object o) {
		if(o == null){
			return false;
		}
		
		if(this == o){
			return true;
		}
		
		if(o instanceof GestureRecord){
			GestureRecord r = (GestureRecord)o;
			// id is compared null-safely, and time must match exactly before the points are
			// checked.
			if((this.id == null ? r.getId() == null : this.id.equals(r.getId())) && r.getTime() == this.time){
				// Each point pair matches when both sides are non-null and equal or both are null;
				// a null on only one side makes the records unequal.
				if(((r.getStart() != null && this.start != null && this.start.equals(r.getStart())) && (r.getEnd() != null && this.end != null && this.end.equals(r.getEnd())))
						|| ((r.getStart() == null && this.start == null) && (r.getEnd() == null && this.end == null))
						|| ((r.getStart() == null && this.start == null) && (r.getEnd() != null && this.end != null && this.end.equals(r.getEnd()))) 
						|| ((r.getEnd() == null && this.end == null) && (r.getStart() != null && this.start != null && this.start.equals(r.getStart())))){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}
		return false;
		
	}
	
	@Override
	public String toString() {
		// The leading 2 sets gesture records apart from TouchPoint text, which starts with 1.
		StringBuffer sb= new StringBuffer("2");
		// Dereferences end directly; start is null when the first event was missing and is then
		// written as null. The output looks like 2[[x1,y1],[x2,y2],time,id].
		sb.append("[");
		if(start != null){
			sb.append("[").append(start.getX()).append(",").append(start.getY()).append("]");
		}else{
			sb.append("null");
		}
		sb.append(",[").append(end.getX()).append(",").append(end.getY()).append("],")
			.append(time).append(",")
			.append(id).append("]");
		
		return sb.toString();
	}
	
	/**
	 * Non-static inner class, so each Point2 belongs to an enclosing GestureRecord instance.
	 */
	class Point2{
		
		private float x; // x坐标
		private float y; // y坐标
		
		public float getX() {
			return x;
		}
		public void setX(float x) {
			this.x = x;
		}
		public float getY() {
			return y;
		}
		public void setY(float y) {
			this.y = y;
		}
		
		
		@Override
		public boolean equals(Object o) {
			if(o == null){
				return false;
			}
			
			if(this == o){
				return true;
			}
			
			if(o instanceof Point2){
				Point2 l = (Point2)o;
				
				// Exact float comparison: NaN never matches itself here, and 0.0f equals -0.0f.
				return this.x == l.getX() && this.y == l.getY();
			}
			
			
			return false;
		}
		
	}
	
}
