package com.mivaro.live.calendar.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.text.TextUtils;

import com.mivaro.live.calendar.model.CalendarDayInfo;

/**
 * The month grid with the selected day in a filled circle, today's number in the today colour,
 * each day's match count below its number and a dot for days a followed team plays.
 */
public class ADCircleMonthView extends MonthView {

    public ADCircleMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDay(Canvas canvas, int day, float left, float top, float width, float height) {
        // scaledDensity makes text and dot sizes follow the user's font scale as well as the
        // screen density.
        float density = getResources().getDisplayMetrics().scaledDensity;
        float centerX = left + width / 2f;
        float centerY = top + height * 0.4f;
        boolean selected = day == selDay;
        // The year and month are those shown, so the same day number in another month is not
        // today.
        boolean today = selYear == todayYear && selMonth == todayMonth && day == todayDay;
        if (selected) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(theme.getSelectedColor());
            // The radius is 0.35 of the shorter side, so the circle fits any cell shape.
            canvas.drawCircle(centerX, centerY, Math.min(width, height) * 0.35f, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(theme.getTextSize() * density);
        // The selected colour wins over the today colour. The paint is shared, so colour and size
        // are set before every draw.
        paint.setColor(selected ? theme.getSelectedTextColor() : today ? theme.getTodayColor() : theme.getTitleColor());
        // Shifting by half of ascent plus descent centres the digits vertically on centerY.
        canvas.drawText(String.valueOf(day), centerX, centerY - (paint.ascent() + paint.descent()) / 2f, paint);
        CalendarDayInfo info = getInfo(day);
        if (info != null) {
            if (!TextUtils.isEmpty(info.label)) {
                paint.setTextSize(theme.getSmallTextSize() * density);
                paint.setColor(selected ? theme.getSelectedTextColor() : theme.getSecondaryTextColor());
                canvas.drawText(info.label, centerX, top + height * 0.85f, paint);
            }
            if (info.attentionFlag == 1) {
                paint.setColor(theme.getHighlightColor());
                canvas.drawCircle(centerX, top + height * 0.95f, theme.getDotSize() * density / 2f, paint);
            }
        }
    }
}
