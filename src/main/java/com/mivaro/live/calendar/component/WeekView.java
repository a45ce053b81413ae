package com.mivaro.live.calendar.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.live.calendar.theme.CompactTheme;
import com.mivaro.live.calendar.theme.WeekTheme;

/**
 * The row of week day names above the month grid, Sunday first.
 */
public class WeekView extends View {
    /**
     * Exactly seven names, index 0 Sunday. setWeekString ignores any other length, so onDraw can
     * always read indices 0 to 6.
     */
    private String[] weekString = {"日", "一", "二", "三", "四", "五", "六"};
    private WeekTheme theme = new CompactTheme();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWeekString(String[] week) {
        if (week != null && week.length == 7) {
            weekString = week;
            invalidate();
        }
    }

    public void setWeekTheme(WeekTheme weekTheme) {
        if (weekTheme != null) {
            theme = weekTheme;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(theme.getBackgroundColor());
        // scaledDensity follows the user's font scale, so the theme's text size acts as sp; for
        // example, 14 at 3.0 draws 42 px.
        float density = getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(theme.getTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(theme.getTextColor());
        float column = getWidth() / 7f;
        // Ascent is negative, so this centres the glyphs vertically in the view's height.
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2f;
        for (int i = 0; i < 7; i++) {
            // The x value is the column centre under CENTER alignment; a width of 700 gives 50,
            // 150, … 650.
            canvas.drawText(weekString[i], column * i + column / 2f, baseline, paint);
        }
        if (theme.getStrokeWidth() > 0) {
            paint.setColor(theme.getBorderColor());
            paint.setStrokeWidth(theme.getStrokeWidth());
            // Drawn one pixel up so the line stays inside the view's last pixel row.
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
        }
    }
}
