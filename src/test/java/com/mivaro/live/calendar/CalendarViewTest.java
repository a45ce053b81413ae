package com.mivaro.live.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.live.calendar.component.ADCircleMonthView;
import com.mivaro.live.calendar.component.MonthView;
import com.mivaro.live.calendar.model.CalendarDayInfo;
import com.mivaro.live.calendar.util.CalendarUtils;
import com.mivaro.live.calendar.views.ADCircleCalendarView;
import com.mivaro.sports.modulepublic.bean.NoticeTrigger;
import com.mivaro.sports.modulepublic.bean.NoticeTriggerID;
import com.mivaro.sports.modulepublic.listener.NoticeCenter;
import com.mivaro.sports.modulepublic.listener.NoticeTriggerListener;
import com.zalnera.androidphone.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    /**
     * Only the calendar's direct children are searched; a grid nested deeper is not found.
     */
    private static ADCircleMonthView monthOf(ADCircleCalendarView calendar) {
        for (int i = 0; i < calendar.getChildCount(); i++) {
            if (calendar.getChildAt(i) instanceof ADCircleMonthView) {
                return (ADCircleMonthView) calendar.getChildAt(i);
            }
        }
        throw new AssertionError("no month grid");
    }

    /**
     * Down and up at the same point 50 ms apart, so the grid sees a tap with no movement.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tappingADayAsksForItsMatchesAndTheArrowsMoveTheMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ADCircleCalendarView calendar = new ADCircleCalendarView(activity, null);
        activity.setContentView(calendar);
        // The width is fixed at 700 px while the calendar picks its own height, up to 1200; the
        // layout then gives the grid a real size for the cell arithmetic below.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        calendar.layout(0, 0, 700, calendar.getMeasuredHeight());
        ADCircleMonthView month = monthOf(calendar);
        int year = month.getSelYear();
        int monthIndex = month.getSelMonth();
        // getSelMonth is 0-based, but CalendarDayInfo and the click listener use 1-based months,
        // hence monthIndex + 1.
        calendar.setCalendarInfos(new ArrayList<>(Arrays.asList(
                new CalendarDayInfo(year, monthIndex + 1, 3, "2场", 1))));
        final List<int[]> clicks = new ArrayList<>();
        calendar.setDateClick(new MonthView.DateClickListener() {
            @Override
            public void onDateClick(int y, int m, int d) {
                clicks.add(new int[]{y, m, d});
            }
        });

        // The third week's Wednesday cell.
        int firstColumn = CalendarUtils.getFirstDayOfWeek(year, monthIndex) - 1;
        // Cell index 2 * 7 + 3 = 17, less the column of day 1, plus one; a month whose day 1 sits
        // in column 2 gives day 16.
        int expectedDay = 2 * 7 + 3 - firstColumn + 1;
        float cellWidth = month.getWidth() / 7f;
        float cellHeight = month.getHeight() / 6f;
        // The centre of row 2, column 3 of a 7 by 6 grid.
        tap(month, cellWidth * 3.5f, cellHeight * 2.5f);

        assertEquals(1, clicks.size());
        assertEquals(year, clicks.get(0)[0]);
        assertEquals(monthIndex + 1, clicks.get(0)[1]);
        assertEquals(expectedDay, clicks.get(0)[2]);
        assertEquals(expectedDay, month.getSelDay());

        final List<Integer> notices = new ArrayList<>();
        NoticeTriggerListener listener = new NoticeTriggerListener() {
            @Override
            public void onNoticeTrigger(NoticeTrigger notice) {
                notices.add(notice.getTriggerID());
            }
        };
        // The listener is removed in finally, so a failed click leaves none on the shared notice
        // center.
        NoticeCenter.getInstance().addListener(listener);
        try {
            calendar.findViewById(R.id.right).performClick();
            // Runs what the click posted, so the notice has arrived before it is checked.
            ShadowLooper.idleMainLooper();
        } finally {
            NoticeCenter.getInstance().removeListener(listener);
        }
        Calendar next = Calendar.getInstance();
        // Adding one month to day 1 of the shown month rolls December into January of the next
        // year.
        next.set(year, monthIndex, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(next.get(Calendar.YEAR), month.getSelYear());
        assertEquals(next.get(Calendar.MONTH), month.getSelMonth());
        // The month label shows the 1-based month.
        assertEquals((next.get(Calendar.MONTH) + 1) + "月", ((TextView) calendar.findViewById(R.id.month)).getText().toString());
        assertTrue(notices.contains(NoticeTriggerID.LOAD_CLEANDAR_DATA));

        calendar.findViewById(R.id.left).performClick();
        calendar.findViewById(R.id.left).performClick();
        // Two steps back from the next month land on the previous month, so the year label is also
        // checked across a January-to-December wrap.
        next.add(Calendar.MONTH, -2);
        assertEquals(next.get(Calendar.MONTH), month.getSelMonth());
        assertEquals(next.get(Calendar.YEAR) + "年", ((TextView) calendar.findViewById(R.id.year)).getText().toString());
    }

    @Test
    public void monthsRollOverTheYearAndAShortMonthKeepsTheSelectedDayInside() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ADCircleMonthView month = new ADCircleMonthView(activity, null);
        // At most eleven steps reach January.
        while (month.getSelMonth() != 0) {
            month.showNextMonth();
        }
        int year = month.getSelYear();
        month.selectDay(31);
        // February has fewer than 31 days, so the selected day is clamped to its last day for that
        // year.
        month.showNextMonth();
        assertEquals(1, month.getSelMonth());
        assertEquals(CalendarUtils.getDaysInMonth(year, 1), month.getSelDay());
        month.showPreviousMonth();
        // Two steps back from February cross into December of the previous year.
        month.showPreviousMonth();
        assertEquals(11, month.getSelMonth());
        assertEquals(year - 1, month.getSelYear());
    }
}
