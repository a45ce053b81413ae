package com.selterel.tga.clean.react.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The year-month picker's bar on a React page: it shows the title of the month selected there.
 */
public class PickerLayout extends FrameLayout {

    private final TextView titleView;

    public PickerLayout(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xFF212121);
        // The title spans the bar's full width and is centred, so a title of any length stays
        // centred in the bar.
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Replaces the whole title on each call; the bar holds no other state.
     */
    public void setmSelectedYearMonthTitle(String selectedYearMonthTitle) {
        titleView.setText(selectedYearMonthTitle);
    }
}
