/*
 * A month calendar card that inflates a layout with previous/next buttons, a title and a grid of
 * week rows, then collects the grid's CalendarCell children once at construction. On refresh it
 * fills those cells with the current month's days, padded with disabled days from the neighbouring
 * months, and hides any cells left over. Navigation clicks are only forwarded to the
 * OnNavClickListener; the card never changes month itself, so callers set a new date with
 * setDateDisplay and then call refresh. Each filled cell gets a CalendarDay tag and is passed to
 * the optional renderer.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CalendarCard extends RelativeLayout {
	private Calendar currentDate;
	/**
	 * Cells in grid order, week by week and left to right; fillCells indexes them by position, so
	 * the layout must hold enough cells for the largest month (six rows of seven).
	 */
	private ArrayList<CalendarCell> cells = new ArrayList<CalendarCell>();
	private TextView prevButton, nextButton, titleView;
	private CalendarItemRenderer itemRenderListener;
	private OnNavClickListener navClickListener;
	
	public void setOnItemRender(CalendarItemRenderer listener) {
		this.itemRenderListener = listener;
	}
	
	/**
	 * 设置导航事件监听
	 * @param listener
	 */
	public void setOnNavItemClick(OnNavClickListener listener) {
		this.navClickListener = listener;
	}
	
	public CalendarCard(Context context) {
		this(context, null);
	}

	public CalendarCard(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CalendarCard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initViews(context);
	}
	
	/**
	 * DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, so the grid starts weeks on Sunday; a month
	 * starting on Wednesday (4) gets 3 leading cells.
	 */
	private int leadingBlankCount(int week) {
		return week - 1;
	}

	private void initViews(Context context) {
		// In layout preview nothing is inflated, so the buttons and title stay null and the cell
		// list stays empty.
		if (isInEditMode()) {
			return;
		}
		
		View view = LayoutInflater.from(context).inflate(R.layout.calendar_card_view, this);
		
		if (this.currentDate == null) {
			this.currentDate = Calendar.getInstance();
		}
		
		// 初始化, 导航-上个月
		prevButton = (TextView)view.findViewById(R.id.cardPre);
		prevButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (navClickListener != null) navClickListener.onPrevClick(CalendarCard.this);
			}
		});
		
		// 初始化, 导航-下个月
		nextButton = (TextView)view.findViewById(R.id.cardNext);
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (navClickListener != null) navClickListener.onNextClick(CalendarCard.this);
			}
		});

		// 标题
		titleView = (TextView)view.findViewById(R.id.cardTitle);
		titleView.setText(new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(currentDate.getTime()));
		
		// 初始化, 日期表格容器
		LinearLayout gridWeeks = (LinearLayout)view.findViewById(R.id.cardGrid);
		
		for (int i = 0; i < gridWeeks.getChildCount(); i++) { // 每周循环
			LinearLayout week = (LinearLayout)gridWeeks.getChildAt(i);
			for (int j = 0; j < week.getChildCount(); j++) {  // 每天循环
				View v = week.getChildAt(j);
				// Non-cell children such as spacers are skipped; instanceof already excludes null.
				if (v != null && v instanceof CalendarCell) {
					this.cells.add((CalendarCell)v);
				}
			}
		}
	}

	/**
	 * Saturday (7) is the last column; a month ending on Thursday (5) needs 2 trailing cells.
	 */
	private int trailingBlankCount(int week) {
		return Calendar.SATURDAY - week;
	}

	private void fillCells() {
		// 初始化, 显示当月列表
		Calendar c;
		if (this.currentDate == null) {
			c = Calendar.getInstance();
		} else {
			c = (Calendar)this.currentDate.clone();
		}
		
		c.set(Calendar.DAY_OF_MONTH, 1);
		int count = 0;
		// 当月第一周之前的空日期
		int blanks = leadingBlankCount(c.get(Calendar.DAY_OF_WEEK));
		if (blanks > 0) {
			// 当月第一周之前
			Calendar tmp = (Calendar)c.clone();
			tmp.add(Calendar.MONTH, -1);
			// Starts on the first shown day of the previous month: with 3 blanks and a 31-day
			// previous month this is the 29th, giving 29, 30, 31.
			tmp.set(Calendar.DAY_OF_MONTH, tmp.getActualMaximum(Calendar.DAY_OF_MONTH) - blanks + 1);
			int leadingBlanks = 0;
			while (leadingBlanks < blanks) {
				CalendarCell cell = cells.get(count);
				CalendarDay t = new CalendarDay(tmp.get(Calendar.DATE)).setEnabled(false); // 标记不可选择
				cell.setTag(t);
				cell.setEnabled(false);
				cell.setText(t.getDay().toString());
				if (this.itemRenderListener != null) {
					this.itemRenderListener.renderItem(cell, t);
				}
				
				tmp.add(Calendar.DAY_OF_MONTH, 1);
				count++;
				leadingBlanks++;
			}
		}
		
		// 当月日期填充
		final int min = c.get(Calendar.DATE);
		// min is always 1 here, and max is one past the last day, so the loop covers every day of
		// the month.
		c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
		final int max = c.get(Calendar.DATE) + 1;
		for (int i = min; i < max; i++) {
			// For i=1 this sets day 0, which a lenient Calendar rolls back to the previous month's
			// last day; adding one day then lands tmp exactly on day i.
			c.set(Calendar.DATE, i - 1);
			Calendar tmp = (Calendar)c.clone();
			tmp.add(Calendar.DATE, 1);
			CalendarCell cell = cells.get(count);
			// Only in-month cells carry a date in their tag; padding cells have just a number.
			cell.setTag(new CalendarDay(i).setEnabled(true).setDate(tmp));
			cell.setEnabled(true);
			cell.setVisibility(View.VISIBLE);
			cell.setText(((CalendarDay)cell.getTag()).getDay().toString());
			if (this.itemRenderListener != null) {
				this.itemRenderListener.renderItem(cell, (CalendarDay)cell.getTag());
			}
			count++;
		}
		
		// 当月最后一周之后的空日期
		if (this.currentDate == null) {
			c = Calendar.getInstance();
		} else {
			c = (Calendar)this.currentDate.clone();
		}
		c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
		blanks = trailingBlankCount(c.get(Calendar.DAY_OF_WEEK));
		if (blanks > 0) {
			for (int i = 0; i < blanks; i++) {
				CalendarCell cell = cells.get(count);
				// The next month always starts at 1, so trailing cells are simply numbered 1, 2,
				// ….
				cell.setTag(new CalendarDay(i + 1).setEnabled(false));
				cell.setEnabled(false);
				
				cell.setVisibility(View.VISIBLE);
				
				cell.setText(((CalendarDay)cell.getTag()).getDay().toString());
				if (this.itemRenderListener != null) {
					this.itemRenderListener.renderItem(cell, (CalendarDay)cell.getTag());
				}
				count++;
			}
		}
		
		// 隐藏剩余的格子
		if (count < cells.size()) {
			for (int i = count; i < cells.size(); i++) {
				CalendarCell cell = cells.get(i);
				cell.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 刷新日期格子
	 */
	public void refresh() {
		this.fillCells();
	}

	/**
	 * 设置导航按钮显示状态
	 * @param showNext
	 * @param showPrev
	 */
	public void setNavVisibility(boolean showNext, boolean showPrev) {
		// Note the parameter order is next first, then previous.
		this.prevButton.setVisibility(showPrev ? View.VISIBLE : View.GONE);
		this.nextButton.setVisibility(showNext ? View.VISIBLE : View.GONE);
	}

	public void setDateDisplay(Calendar calendar) {
		// Keeps the caller's Calendar itself; fillCells clones it before moving dates, and only
		// the title changes until refresh is called.
		this.currentDate = calendar;
		titleView.setText(new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(currentDate.getTime()));
	}
}
