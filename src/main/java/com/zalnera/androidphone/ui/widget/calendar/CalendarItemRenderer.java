package com.zalnera.androidphone.ui.widget.calendar;

/**
 * Runs after the text, tag and enabled state are set, so styling done here wins. It is also called
 * for disabled cells from the neighbouring months.
 */
public interface CalendarItemRenderer {
	/**
	 * 日期绘制回调
	 * @param cell
	 * @param day
	 */
	public void renderItem(CalendarCell cell, CalendarDay day);
}
