/*
 * Receives the expand, open, close and custom-close commands that MraidContainer parses from the
 * ad page.
 */
package com.zalnera.android.ad.mraid;

public interface MraidListener {
	
	public void onExpand(String url, ExpandProperties props);
	
	public void onCollapse();
	
	public void onHide();
	
	public void onOpen(String url);
	
	public void onCustomCloseChanged(boolean useCustomClose);
	
	public void onCreateCalendarEvent();
}
