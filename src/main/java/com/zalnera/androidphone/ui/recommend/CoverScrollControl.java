/*
 * Three calls through which a cover carousel can be shown or hidden and have its auto-scrolling
 * paused or resumed.
 */
package com.zalnera.androidphone.ui.recommend;

public interface CoverScrollControl {
	public void setShow(boolean show);
	public void resumeScroll();
	public void pauseScroll();
}
