package com.mivaro.live.calendar.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.live.calendar.model.CalendarDayInfo;
import com.mivaro.live.calendar.theme.DayTheme;
import com.mivaro.live.calendar.theme.LightTheme;
import com.mivaro.live.calendar.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month as a grid of six weeks, Sunday first. A tap on a day selects it and tells the
 * {@link DateClickListener} (month 1 to 12); the month moves with {@link #showPreviousMonth()},
 * {@link #showNextMonth()} and {@link #backToToday()}, each telling the
 * {@link MonthChangeListener}. {@link #getSelMonth()} is 0 to 11.
 */
public abstract class MonthView extends View {
    protected static final int ROWS = 6;
    protected static final int COLUMNS = 7;

    protected int selYear;
    protected int selMonth;
    protected int selDay;
    protected final int todayYear;
    protected final int todayMonth;
    protected final int todayDay;
    protected DayTheme theme = new LightTheme();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected List<CalendarDayInfo> calendarInfos = new ArrayList<>();
    private DateClickListener dateClickListener;
    private MonthChangeListener monthChangeListener;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        todayYear = today.get(Calendar.YEAR);
        // Calendar months run 0 to 11. These values are fixed when the view is built.
        todayMonth = today.get(Calendar.MONTH);
        todayDay = today.get(Calendar.DAY_OF_MONTH);
        selYear = todayYear;
        selMonth = todayMonth;
        selDay = todayDay;
    }

    public int getSelYear() {
        return selYear;
    }

    public int getSelMonth() {
        return selMonth;
    }

    public int getSelDay() {
        return selDay;
    }

    public void setDateClick(DateClickListener listener) {
        dateClickListener = listener;
    }

    public void setMonthLisener(MonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setTheme(DayTheme dayTheme) {
        if (dayTheme != null) {
            theme = dayTheme;
            invalidate();
        }
    }

    public void setCalendarInfos(List<CalendarDayInfo> infos) {
        // The given list is kept, not copied; null becomes an empty list.
        calendarInfos = infos == null ? new ArrayList<CalendarDayInfo>() : infos;
        invalidate();
    }

    /** The info of a day of the shown month, or null. */
    protected CalendarDayInfo getInfo(int day) {
        for (CalendarDayInfo info : calendarInfos) {
            // CalendarDayInfo months run 1 to 12, hence selMonth + 1. The first info found for a
            // day wins.
            if (info.year == selYear && info.month == selMonth + 1 && info.day == day) {
                return info;
            }
        }
        return null;
    }

    /**
     * The date listener is not told; only the month listener is.
     */
    public void showPreviousMonth() {
        if (selMonth == 0) {
            selYear--;
            selMonth = 11;
        } else {
            selMonth--;
        }
        monthChanged();
    }

    public void showNextMonth() {
        if (selMonth == 11) {
            selYear++;
            selMonth = 0;
        } else {
            selMonth++;
        }
        monthChanged();
    }

    public void backToToday() {
        selYear = todayYear;
        selMonth = todayMonth;
        selDay = todayDay;
        // The month listener is told first, then the date listener with month 1 to 12.
        monthChanged();
        if (dateClickListener != null) {
            dateClickListener.onDateClick(selYear, selMonth + 1, selDay);
        }
    }

    private void monthChanged() {
        // Keeps the day within the new month: the 31st of March moved back to a February of 29
        // days becomes the 29th.
        selDay = Math.min(selDay, CalendarUtils.getDaysInMonth(selYear, selMonth));
        invalidate();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChanged();
        }
    }

    /** The day of the shown month in the cell, or 0 for a cell outside the month. */
    protected int dayAt(int row, int column) {
        // offset is the count of blank cells before day 1. With offset 3, cell (0, 3) gives 0 * 7
        // + 3 - 3 + 1 = 1.
        int offset = CalendarUtils.getFirstDayOfWeek(selYear, selMonth) - 1;
        int day = row * COLUMNS + column - offset + 1;
        // Six rows of seven hold 42 cells, more than the 37 needed for 31 days after six blank
        // cells.
        return day >= 1 && day <= CalendarUtils.getDaysInMonth(selYear, selMonth) ? day : 0;
    }

    /** Selects the day and tells the listener. */
    public void selectDay(int day) {
        // The 0 given for a tap outside the month ends here, with no change and no callback.
        if (day < 1 || day > CalendarUtils.getDaysInMonth(selYear, selMonth)) {
            return;
        }
        selDay = day;
        invalidate();
        if (dateClickListener != null) {
            dateClickListener.onDateClick(selYear, selMonth + 1, day);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming the down event is what makes the view receive the matching up event.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            // A touch at the very right edge gives COLUMNS, so the min keeps it in the last
            // column; rows likewise.
            int column = Math.min(COLUMNS - 1, (int) (event.getX() * COLUMNS / getWidth()));
            int row = Math.min(ROWS - 1, (int) (event.getY() * ROWS / getHeight()));
            selectDay(dayAt(row, column));
            // performClick runs even for a blank cell, which selects nothing.
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(theme.getBackgroundColor());
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                int day = dayAt(row, column);
                // Cells outside the month are left with only the background colour.
                if (day > 0) {
                    drawDay(canvas, day, column * cellWidth, row * cellHeight, cellWidth, cellHeight);
                }
            }
        }
    }

    /** Draws one day of the shown month in its cell. */
    protected abstract void drawDay(Canvas canvas, int day, float left, float top, float width, float height);

    public interface DateClickListener {
        void onDateClick(int year, int month, int day);
    }

    public interface MonthChangeListener {
        void onMonthChanged();
    }
}
