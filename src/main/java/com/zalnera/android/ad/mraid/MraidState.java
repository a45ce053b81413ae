/*
 * Lifecycle states of an MRAID ad view, each carrying the lowercase name sent to the page in
 * change events.
 */
package com.zalnera.android.ad.mraid;

public enum MraidState {
	IDLE("idle"),
	LOADING("loading"),
	DEFAULT("default"),
	EXPANDED("expanded"),
	HIDDEN("hidden");
	
	private String stateName;
	
	private MraidState(String stateName) {
		this.stateName = stateName;
	}
	
	public String getStateName() {
		return this.stateName;
	}
}
