/*
 * Holds one item count whose getter and setter each write a Logger2 line with the value, so every
 * read and every write of the count is logged.
 */
package com.selterel.basedomain.entity.clean.search;

import com.selterel.utils.log.Logger2;

import java.io.Serializable;

public class RealItem implements Serializable{

	private int realItemCount;
	public int getRealItemCount() {
		Logger2.log("getRealItemCount " + realItemCount);
		return realItemCount;
	}
	public void setRealItemCount(int realItemCount) {
		Logger2.log("setRealItemCount " + realItemCount);
		this.realItemCount = realItemCount;
	}
	
	
}
