/*
 * Holds one calendar day: its day number, an optional full date, and whether it may be selected,
 * which is true by default. Each setter returns the same object, so calls can be chained.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import java.util.Calendar;

public class CalendarDay {
	private Integer day; // 日
	private boolean enabled = true; // 是否可被选中
	private Calendar date;

	public CalendarDay(Integer day) {
		this.setDay(day);
	}

	public CalendarDay setDay(Integer day) {
		this.day = day;
		return this;
	}

	public CalendarDay setDate(Calendar date) {
		this.date = date;
		return this;
	}

	public CalendarDay setEnabled(boolean isEnabled) {
		this.enabled = isEnabled;
		return this;
	}

	public Integer getDay() {
		return this.day;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public Calendar getDate() {
		return this.date;
	}
}
