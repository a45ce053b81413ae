package com.mivaro.mobile.epa.primaryrealname.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker for the card's valid date; the listener gets the date each time it changes.
 */
public class PrnDatePicker extends DatePicker {

    public interface DateChangedListener {
        void onDateChanged(Calendar calendar);
    }

    private DateChangedListener listener;

    public PrnDatePicker(Context context) {
        this(context, null);
    }

    public PrnDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        // Starts on today's date. The platform listener is hooked once here, so
        // setDateChangedListener can change the target at any time.
        init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), new OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (listener != null) {
                    Calendar calendar = Calendar.getInstance();
                    // monthOfYear is 0-based like Calendar.MONTH, so it passes straight through.
                    // Hour, minute and second keep the current time of day.
                    calendar.set(year, monthOfYear, dayOfMonth);
                    listener.onDateChanged(calendar);
                }
            }
        });
    }

    public void setDateChangedListener(DateChangedListener listener) {
        this.listener = listener;
    }
}
