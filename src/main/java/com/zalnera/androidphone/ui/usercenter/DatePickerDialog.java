/*
 * Shows a bottom dialog with year, month and day wheels and reports the chosen date through
 * DateSelectListener when confirmed. The lists years, months and days back the wheels through
 * inner adapters, and the selected*Index fields point into them. Changing the year rebuilds months
 * and then days, and changing the month rebuilds days. Within the current year, months stop at the
 * current month, and within the current month, days stop at today. Each wheel's selection is read
 * when a drag finishes, or on every item change when no drag is running. onStart positions the
 * wheels each time the dialog is shown.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.wheelview.OnWheelChangingListener;
import com.zalnera.androidphone.layout.wheelview.OnWheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;
import com.zalnera.androidphone.layout.wheelview.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择Dialog
 *
 */
public class DatePickerDialog extends AbsPickerDialog {
	
	/** 最小年份  */
	private static final int MIN_YEAR = 1900;
	/**  当前年份*/
	private static final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
	/** 当前月份 */
	private static final int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
	/** 当前日 */
	private static final int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	
	/** 年 */
	private ArrayList<Integer> years = new ArrayList<Integer>();
	/** 月 */
	private ArrayList<Integer> months = new ArrayList<Integer>();
	/** 日 */
	private ArrayList<Integer> days = new ArrayList<Integer>();
	
	/** 选择年份的wheelview */
	private WheelView yearWheel;
	/** 选择月份的wheelview */
	private WheelView monthWheel;
	/** 选择日期的wheelview */
	private WheelView dayWheel;
	
	/** 年份的adapter */
	private YearAdapter yearAdapter;
	/** 月份的adapter */
	private MonthAdapter monthAdapter;
	/** 日期的adapter */
	private DayAdapter dayAdapter;
	
	/**
	 * True while the user drags the matching wheel. During a drag the changing listeners skip
	 * updates, and the selection is read once in onScrollingFinished.
	 */
	private boolean yearScrolling;
	private boolean monthScrolling;
	private boolean dayScrolling;
	
	/** 年份当前选中的index */
	private int selectedYearIndex = 0;
	/** 月份当前选中的index */
	private int selectedMonthIndex = 0;
	/** 日期当前选中的index */
	private int selectedDayIndex = 0;
	
	/**
	 * Set by showLongYearRange. It makes onStart select the first year instead of the default
	 * position.
	 */
	private boolean longRangeEnabled = false;
	
	/** 选择日期完成后的listener */
	private DateSelectListener dateSelectListener;
	
	public DatePickerDialog(Context context) {
		super(context);
		
		// Fills years from 1900 to the current year, plus full 12-month and 31-day lists. The
		// adapters were already created by the super constructor and read these lists only when
		// asked.
		initLists();
	}
	
	/**
	 * 获取相应年份的月份个数
	 *
	 * @param year
	 * @return
	 */
	private int getMonthCount(int year) {
		// Only the current year is cut short. In May, for example, it offers months 1 to 5, while
		// any other year, including future years added by showLongYearRange, gets 12.
		if (year == currentYear) {
			return currentMonth;
		} else {
			return 12;
		}
	}
	
	/**
	 * 获取相应年份和月份的天数
	 *
	 * @param year
	 * @param month
	 * @return
	 */
	private int getDayCount(int year, int month) {
		int days = 31;
		// The current month of the current year ends at today's day, so no later day can be chosen
		// there. Every other month uses its calendar length.
		if (year == currentYear && month == currentMonth) {
			days = currentDay;
		} else {
			switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				days = 31;
				break;
			// For example, 2000 is divisible by 400 and gets 29 days, while 1900 is divisible by
			// 100 but not by 400 and gets 28.
			case 2:
				// 闰年2月29天，平年2月28天。能被4整除并且不能被100整除的\
				// 或者能被400整除的就是闰年。
				days = (year % 4 == 0 && year % 100 != 0)
						|| year % 400 == 0 ? 29 : 28;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				days = 30;
				break;
			}
		}
		
		return days;
	}
	
	/**
	 * 初始化年，月，日数据
	 */
	private void initLists() {
		// 填充年
		for (int i = MIN_YEAR; i <= currentYear; ++i) {
			years.add(i);
		}
		// 填充月
		for (int i = 1; i <= 12; ++i) {
			months.add(i);
		}
		// 填充天
		for (int i = 1; i <= 31; ++i) {
			days.add(i);
		}
	}
	
	
	/**
	 * 更新月份列表
	 */
	private void updateMonths() {
		// Rebuilds months for the selected year and installs a new adapter so the wheel sees the
		// new count.
		months.clear();
		int monthCount = getMonthCount(years.get(selectedYearIndex));
		for (int i = 1; i <= monthCount; ++i) {
			months.add(i);
		}
		
		monthAdapter = new MonthAdapter(context);
		monthWheel.setAdapter(monthAdapter);
		
		// Clamps the selection when the list shrank. With December (index 11) selected and a
		// switch to the current year in May, monthCount is 5, so the selection moves to index 4.
		// This must happen before updateDays, which reads months at selectedMonthIndex.
		if (selectedMonthIndex >= monthCount) {
			monthWheel.setCurrentItem(monthCount - 1, true);
			selectedMonthIndex = monthCount - 1;
		}
	}
	
	/**
	 * 更新日期列表
	 */
	private void updateDays() {
		days.clear();
		int daysCount = getDayCount(years.get(selectedYearIndex),
				months.get(selectedMonthIndex));
		for (int i = 1; i <= daysCount; ++i) {
			days.add(i);
		}
		
		dayAdapter = new DayAdapter(context);
		dayWheel.setAdapter(dayAdapter);
		
		// Clamps the same way. With day 31 (index 30) selected and a switch to February 2001,
		// daysCount is 28, so the selection moves to index 27.
		if (selectedDayIndex >= daysCount) {
			dayWheel.setCurrentItem(daysCount - 1, true);
			selectedDayIndex = daysCount - 1;
		}
	}
	
	/**
	 * Runs from the AbsPickerDialog constructor. It only stores wheels and adapters, and those
	 * read the lists lazily.
	 */
	@Override
	protected View createContentView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.date_picker_dialog, null);
		
		// 取消
		contentView.findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DatePickerDialog.this.cancel();
					}
				});
		// 确定
		contentView.findViewById(R.id.tv_confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dateSelectListener != null) {
							Date date = new Date();
							// 先设为1日，避免设置月份时因当前日超出该月天数而进位
							date.setDate(1);
							// Date counts years from 1900 and months from zero, so 2000-02-29
							// becomes year 100, month 1, day 29.
							date.setYear(years.get(selectedYearIndex) - 1900);
							date.setMonth(months.get(selectedMonthIndex) - 1);
							date.setDate(days.get(selectedDayIndex));
							dateSelectListener.onDateSelected(date);
						}
						DatePickerDialog.this.dismiss();
					}
				});
		// 选择年
		yearWheel = (WheelView) contentView.findViewById(R.id.wv_year);
		yearWheel.setVisibleItems(5);
		yearAdapter = new YearAdapter(context);
		yearWheel.setAdapter(yearAdapter);
		yearWheel.setOnScrollListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				yearScrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				yearScrolling = false;
				// Reads the final position once the drag ends and recolors the highlighted row. It
				// then rebuilds months before days, because updateDays depends on the clamped
				// month index.
				selectedYearIndex = yearWheel.getCurrentItem();
				yearAdapter.notifyDataChanged();
				updateMonths();
				updateDays();
			}
		});
		yearWheel.setOnWheelChangingListener(new OnWheelChangingListener() {
			@Override
			public void onChanging(WheelView wheel, int oldValue, int newValue) {
				// Item changes reported while no drag is in progress update the selection and
				// dependent lists immediately.
				if (!yearScrolling) {
					selectedYearIndex = newValue;
					yearAdapter.notifyDataChanged();
					updateMonths();
					updateDays();
				}
			}
		});
		
		// 选择月
		monthWheel = (WheelView) contentView.findViewById(R.id.wv_month);
		monthWheel.setVisibleItems(5);
		monthAdapter = new MonthAdapter(context);
		monthWheel.setAdapter(monthAdapter);
		monthWheel.setOnScrollListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				monthScrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				monthScrolling = false;
				// Month drag end: only the day list depends on the month, so only days are
				// rebuilt.
				selectedMonthIndex = monthWheel.getCurrentItem();
				monthAdapter.notifyDataChanged();
				updateDays();
			}
		});
		monthWheel.setOnWheelChangingListener(new OnWheelChangingListener() {
			@Override
			public void onChanging(WheelView wheel, int oldValue, int newValue) {
				if (!monthScrolling) {
					selectedMonthIndex = newValue;
					monthAdapter.notifyDataChanged();
					updateDays();
				}
			}
		});

		// 选择日
		dayWheel = (WheelView) contentView.findViewById(R.id.wv_day);
		dayWheel.setVisibleItems(5);
		dayAdapter = new DayAdapter(context);
		dayWheel.setAdapter(dayAdapter);
		dayWheel.setOnScrollListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				dayScrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				dayScrolling = false;
				// Day changes affect no other list, only the highlight.
				selectedDayIndex = dayWheel.getCurrentItem();
				dayAdapter.notifyDataChanged();
			}
		});
		dayWheel.setOnWheelChangingListener(new OnWheelChangingListener() {
			@Override
			public void onChanging(WheelView wheel, int oldValue, int newValue) {
				if (!dayScrolling) {
					selectedDayIndex = newValue;
					dayAdapter.notifyDataChanged();
				}
			}
		});
		
		return contentView;
	}
	
	/**
	 * 显示的年份范围向后扩展100年，并隐藏日期滚轮
	 */
	public void showLongYearRange(){
		// The list becomes the current year plus the next 99, 100 entries in all. The day wheel is
		// hidden. The wheels exist once the constructor has run, so this can be called any time
		// after construction.
		this.longRangeEnabled = true;
		dayWheel.setVisibility(View.GONE);
		
		years.clear();
		for (int i = currentYear; i < currentYear + 100; ++i) {
			years.add(i);
		}
		yearAdapter.notifyDataChanged();
	}
	
	public void setDateSelectListener(DateSelectListener dateSelectListener) {
		this.dateSelectListener = dateSelectListener;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (longRangeEnabled) {
			// In long-range mode index 0 is the current year.
			yearWheel.setCurrentItem(0);
		} else {
			// 如果年份大于90个年头，则定位到1990年，否则定位到最后
			if (years.size() > 90) {
				yearWheel.setCurrentItem(90);
			} else {
				yearWheel.setCurrentItem(years.size() - 1);
			}
		}
		// Month and day restart at their first entry each time the dialog is shown.
		monthWheel.setCurrentItem(0);
		dayWheel.setCurrentItem(0);
	}
	
	public interface DateSelectListener {
		void onDateSelected(Date date);
	}
	
	private class YearAdapter extends WheelTextAdapter {
		
		protected YearAdapter(Context context) {
			super(context, R.layout.picker_item);
			
			setItemTextResource(R.id.tv_item);
		}
		
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// The selected row is drawn white and the others gray. The listeners call
			// notifyDataChanged after each selection change so the rows re-render and the
			// highlight follows.
			View convertView = super.getItem(index, cachedView, parent);
			TextView yearText = (TextView) convertView.findViewById(R.id.tv_item);
			if (selectedYearIndex == index) {
				yearText.setTextColor(0xFFFFFFFF);;
			} else {
				yearText.setTextColor(Color.parseColor("#7A7A7A"));
			}
			return convertView;
		}
		
		@Override
		public int getItemsCount() {
			return years.size();
		}
		
		@Override
		protected CharSequence getItemText(int index) {
			// The label is the number followed by the localized year suffix from resources.
			return years.get(index) + context.getString(R.string.year);
		}
	}
	
	private class MonthAdapter extends WheelTextAdapter {
		
		protected MonthAdapter(Context context) {
			super(context, R.layout.picker_item);
			
			setItemTextResource(R.id.tv_item);
		}
		
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View convertView = super.getItem(index, cachedView, parent);
			TextView monthText = (TextView) convertView.findViewById(R.id.tv_item);
			// Same highlight rule as the year wheel, keyed on selectedMonthIndex.
			if (selectedMonthIndex == index) {
				monthText.setTextColor(0xFFFFFFFF);;
			} else {
				monthText.setTextColor(Color.parseColor("#7A7A7A"));
			}
			return convertView;
		}

		@Override
		public int getItemsCount() {
			// The count shrinks for the current year because updateMonths rebuilds months.
			return months.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return months.get(index) + context.getString(R.string.month);
		}
	}
	
	private class DayAdapter extends WheelTextAdapter {
		
		protected DayAdapter(Context context) {
			super(context, R.layout.picker_item);
			
			setItemTextResource(R.id.tv_item);
		}
		
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View convertView = super.getItem(index, cachedView, parent);
			TextView dayText = (TextView) convertView.findViewById(R.id.tv_item);
			// Same highlight rule, keyed on selectedDayIndex.
			if (selectedDayIndex == index) {
				dayText.setTextColor(0xFFFFFFFF);;
			} else {
				dayText.setTextColor(Color.parseColor("#7A7A7A"));
			}
			return convertView;
		}
		
		@Override
		public int getItemsCount() {
			// The count follows the month's length because updateDays rebuilds days.
			return days.size();
		}
		
		@Override
		protected CharSequence getItemText(int index) {
			return days.get(index) + context.getString(R.string.day);
		}
	}
}
