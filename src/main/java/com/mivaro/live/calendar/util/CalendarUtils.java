package com.mivaro.live.calendar.util;

import java.util.Calendar;

/**
 * 日历工具类
 */
public class CalendarUtils {

    /**
     * 获取月份的天数
     * @param year 年
     * @param month 月 (0-11)
     * @return 该月的天数
     */
    public static int getDaysInMonth(int year, int month) {
        // Takes a 0-11 month and shifts it to 1-12 to match the cases; any value outside that
        // range returns -1.
        switch (month + 1) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                // Gregorian leap rule: 2000 gives 29, 1900 gives 28, 2016 gives 29.
                return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29 : 28;
            default:
                return -1;
        }
    }

    /**
     * 获取月份第一天是星期几
     * @param year 年
     * @param month 月 (0-11)
     * @return 星期几 (1-7, 1=周日)
     */
    public static int getFirstDayOfWeek(int year, int month) {
        Calendar lCalendar = Calendar.getInstance();
        // Month is 0-based here, as Calendar expects. The result is 1-7, with 1 for Sunday.
        lCalendar.set(year, month, 1);
        return lCalendar.get(Calendar.DAY_OF_WEEK);
    }
}
