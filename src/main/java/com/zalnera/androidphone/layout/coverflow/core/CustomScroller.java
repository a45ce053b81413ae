/*
 * The five-argument startScroll discards the requested duration and always uses 500 ms times
 * durationScale, which stays 1 here.
 */
package com.zalnera.androidphone.layout.coverflow.core;

import android.widget.Scroller;

/**
 * Scroller para el ViewPager
 * 
 */
public class CustomScroller extends Scroller { 

	private double durationScale = 1;
	
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {		
		super.startScroll(startX, startY, dx, dy, (int) (500 * durationScale));
	}
	
	protected CustomScroller() {
		super(null);
	}
	
}
