/*
 * Lazily created singleton keeping the most recent taps and flings in bounded queues; each add
 * method skips a record equal to one already queued and drops the oldest when the limit is
 * reached.
 */
package com.mivaro.gesture;

import com.mivaro.prime.PrimeTable;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class TouchRecorder {

	private static TouchRecorder instance; 
	
	private Queue<TouchPoint> touchRecords; // 控件点击记录
	
	private Queue<GestureRecord> gestureRecords; // 屏幕滑动记录
	
	private static PrimeTable primeTable = new PrimeTable();
	
	private TouchRecorder(){
		// Trimming keeps at most 10 taps and 5 gestures, below these capacities of 20 and 10, so
		// offer never fails.
		touchRecords = new ArrayBlockingQueue<TouchPoint>(20);
		gestureRecords = new ArrayBlockingQueue<GestureRecord>(10);
	}
	
	public static TouchRecorder getInstance(){
		if(instance == null){
			instance = new TouchRecorder();
		}
		return instance;
	}
	
	/**
	 * 添加触摸记录
	 * @param point 触摸点
	 */
	public synchronized void addTouchRecord(TouchPoint point){
		if(!touchRecords.contains(point)){
			
			if(touchRecords.size() >= 10){
				touchRecords.poll();
			}
			touchRecords.offer(point);
		}
		
	}
	
	/**
	 * 添加手势记录
	 * @param record 手势记录
	 */
	public synchronized void addGestureRecord(GestureRecord record){
		if(!gestureRecords.contains(record)){
			
			if(gestureRecords.size() >= 5){
				gestureRecords.poll();
			}
			gestureRecords.offer(record);
		}
	}
	
	
}
