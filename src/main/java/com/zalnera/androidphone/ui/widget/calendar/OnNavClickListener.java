package com.zalnera.androidphone.ui.widget.calendar;

/**
 * The card does not change its own month. The listener has to set a new date and refresh.
 */
public interface OnNavClickListener {
	/**
	 * 上个月
	 * @param card
	 */
	public void onPrevClick(CalendarCard card);
	
	/**
	 * 下个月
	 * @param card
	 */
	public void onNextClick(CalendarCard card);
}
