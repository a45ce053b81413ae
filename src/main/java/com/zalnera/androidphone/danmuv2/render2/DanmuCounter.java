/*
 * A plain mutable count that callers step up, step down or zero.
 */
package com.zalnera.androidphone.danmuv2.render2;

public class DanmuCounter {
	private int count = 0;

	public void increment(){
		++count;
	}

	public void decrement(){
		--count;
	}

	public void reset(){
		count = 0;
	}

}
