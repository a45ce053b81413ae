/*
 * Builds a calendar widget as a vertical stack: a header with year and month labels, previous,
 * next and today controls and a back control, then a weekday strip and a month grid. The
 * constructor wires the today, back, previous and next controls to onClick and registers a
 * month-change listener on the grid. The listener and the click branches report to the rest of the
 * app by dispatching one shared NoticeTrigger through NoticeCenter, and two branches also log
 * statistics events. A month change refreshes the header labels and sends a calendar-data load
 * notice for the new year and month. Data, themes, weekday labels and the date-click listener pass
 * straight to the week and month views.
 */
package com.mivaro.live.calendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live.calendar.component.ADCircleMonthView;
import com.mivaro.live.calendar.component.MonthView;
import com.mivaro.live.calendar.component.WeekView;
import com.mivaro.live.calendar.model.CalendarDayInfo;
import com.mivaro.live.calendar.theme.DayTheme;
import com.mivaro.live.calendar.theme.WeekTheme;
import com.mivaro.sports.modulepublic.bean.NoticeTrigger;
import com.mivaro.sports.modulepublic.bean.NoticeTriggerID;
import com.mivaro.sports.modulepublic.listener.NoticeCenter;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.DensityUtil;

import java.util.List;

/**
 * 日历的实现
 */
public class ADCircleCalendarView extends LinearLayout implements View.OnClickListener {
    /**
     * One trigger object is reused for every notice this view sends. Its two objects keep the last
     * year and month set by the month listener, so later notices carry them too.
     */
    private final NoticeTrigger noticeTrigger = new NoticeTrigger();
    private WeekView weekView;
    private ADCircleMonthView monthView;
    private TextView yearText;
    private TextView monthText;
    private TextView todayText;
    private ImageView finishIcon;
    private LinearLayout backLayout;
    /**
     * Kept for the statistics calls in onClick.
     */
    private Context context;


    public ADCircleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(VERTICAL);
        // The month grid is 240dp tall and the weekday strip 34dp, both converted to pixels for
        // the current density.
        LayoutParams monthParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 240.0F));// 宽高
        LayoutParams weekParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams dayParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 34.0F));
        // Inflated without a parent, so the header takes the wrap-content params passed to addView
        // below.
        View dateView = LayoutInflater.from(context).inflate(R.layout.display_grid_date, null);
        todayText = (TextView) dateView.findViewById(R.id.today);
        todayText.setOnClickListener(this);
        finishIcon = (ImageView) dateView.findViewById(R.id.iv_finish_activity);
        backLayout = (LinearLayout) dateView.findViewById(R.id.linear_back);
        backLayout.setOnClickListener(this);
        weekView = new WeekView(context, null);
        monthView = new ADCircleMonthView(context, null);
        // Views are added top to bottom as header, weekday strip, month grid, and this is the
        // on-screen order in the vertical layout.
        this.addView(dateView, weekParams);
        this.addView(weekView, dayParams);
        this.addView(monthView, monthParams);
        dateView.findViewById(R.id.left).setOnClickListener(this);
        dateView.findViewById(R.id.right).setOnClickListener(this);
        yearText = (TextView) dateView.findViewById(R.id.year);
        monthText = (TextView) dateView.findViewById(R.id.month);
        // Labels show the month view's current selection. The month is shown as getSelMonth() + 1,
        // so a selected value of 0 displays as 1, followed by a fixed suffix character.
        yearText.setText(monthView.getSelYear() + "\u5E74");
        monthText.setText((monthView.getSelMonth() + 1) + "\u6708");
        monthView.setMonthLisener(new MonthView.MonthChangeListener() {

            @Override
            public void onMonthChanged() {
                yearText.setText(monthView.getSelYear() + "\u5E74");
                monthText.setText((monthView.getSelMonth() + 1) + "\u6708");
                // The trigger carries the year and the same +1 month as the label, e.g. 2016 and 3
                // when getSelMonth() returns 2. These values stay on the shared trigger for later
                // notices.
                noticeTrigger.setObject1(monthView.getSelYear());
                noticeTrigger.setObject2(monthView.getSelMonth() + 1);
                noticeTrigger.setTriggerID(NoticeTriggerID.LOAD_CLEANDAR_DATA);
                NoticeCenter.getInstance().dispatchNotice(noticeTrigger);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.today) {
            monthView.backToToday();
            // Logs a statistics event with a fixed id and label, using the stored context.
            StatisticsUtils.onEvent("20000241", "\u76f4\u64ad\u6a21\u5757-\u76f4\u64ad\u5217\u8868\u9875-\u4f53\u80b2SDK\u63a8\u8350", ADCircleCalendarView.this.context);
        } else if (id == R.id.left) {
            // Only the trigger id changes here. CHANGE_MONTH therefore goes out with whatever year
            // and month the trigger last held, and it is sent before the month view moves.
            noticeTrigger.setTriggerID(NoticeTriggerID.CHANGE_MONTH);
            NoticeCenter.getInstance().dispatchNotice(noticeTrigger);
            monthView.showPreviousMonth();
        } else if (id == R.id.right) {
            noticeTrigger.setTriggerID(NoticeTriggerID.CHANGE_MONTH);
            NoticeCenter.getInstance().dispatchNotice(noticeTrigger);
            monthView.showNextMonth();
        } else if (id == R.id.linear_back) {
            // Swaps the back icon background, then sends the NOTICE_DATEACTIVITY_FINISH notice and
            // logs a statistics event.
            finishIcon.setBackgroundResource(R.drawable.back_selector);
            noticeTrigger.setTriggerID(NoticeTriggerID.NOTICE_DATEACTIVITY_FINISH);
            NoticeCenter.getInstance().dispatchNotice(noticeTrigger);
            StatisticsUtils.onEvent("20000240", "\u76f4\u64ad\u6a21\u5757-\u76f4\u64ad\u5217\u8868\u9875-\u4f53\u80b2SDK\u63a8\u8350", ADCircleCalendarView.this.context);
        }
    }


    /**
     * 功能描述：设置日历数据
     *
     * @param dayInfos
     */
    public void setCalendarInfos(List<CalendarDayInfo> dayInfos) {
        monthView.setCalendarInfos(dayInfos);
        // Labels are re-read after the data is applied so they match the month view's selection at
        // that point.
        yearText.setText(monthView.getSelYear() + "\u5E74");
        monthText.setText((monthView.getSelMonth() + 1) + "\u6708");
    }

    public void setDateClick(MonthView.DateClickListener listener) {
        monthView.setDateClick(listener);
    }

    /**
     * The day theme goes to the month grid, while setWeekTheme gives the week theme to the weekday
     * strip.
     */
    public void setDayTheme(DayTheme dayTheme) {
        monthView.setTheme(dayTheme);
    }

    /**
     * 功能描述：设置星期
     *
     * @param week
     */
    public void setWeekString(String[] week) {
        weekView.setWeekString(week);
    }

    public void setWeekTheme(WeekTheme weekTheme) {
        weekView.setWeekTheme(weekTheme);

    }

}
