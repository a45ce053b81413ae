/*
 * Parses, formats and inspects dates with patterns from DateStyle, reusing one strict
 * SimpleDateFormat per thread for every pattern. Methods that take a String first find the pattern
 * with matchDateStyle. That method tries each style not marked show-only and settles several
 * matches through pickDateFromCandidates; the caller then hands off to the variant that takes a
 * Date. Bad input mostly gives null, 0, 1, -1 or the current time, depending on the method,
 * instead of an exception.
 */
package com.mivaro.sports.modulepublic.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateUtil {
    /**
     * There is one formatter per thread because SimpleDateFormat holds mutable parse state.
     * getSimpleDateFormat sets a new pattern on it at every use.
     */
    private static final ThreadLocal<SimpleDateFormat> threadLocalFormat = new ThreadLocal<>();
    private static final Object lock = new Object();

    public static int getYear(Date date) {
        return getCalendarField(date, Calendar.YEAR);
    }

    /**
     * Returns 0 for a null date instead of a field of the current time. getMonth turns that 0 into
     * 1.
     */
    private static int getCalendarField(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
            return calendar.get(field);
        }

        return 0;
    }

    /**
     * Both dates go through the date-only style and back, which drops the time of day, so 23:00 on
     * one day and 01:00 on the next count as 1 day. The result is -1 if either date is null or
     * does not parse.
     */
    public static int getDaysBetween(Date earlierDate, Date laterDate) {
        Date date1 = parseDate(formatDateOnly(earlierDate), DateStyle.YYYY_MM_DD);
        Date date2 = parseDate(formatDateOnly(laterDate), DateStyle.YYYY_MM_DD);
        if (date1 == null || date2 == null) {
            return -1;
        }

        // There are 86,400,000 ms in a day, and integer division drops any partial day. Because
        // the difference is absolute, the order of the arguments does not matter.
        return  (int) (Math.abs(date1.getTime() - date2.getTime()) / (24 * 3600 * 1000));
    }

    public static DateStyle matchDateStyle(String date) {
        Map<Long, DateStyle> map = new HashMap<>();
        List<Long> dates = new ArrayList<>();
        for (DateStyle dateStyle : DateStyle.values()) {
            if (dateStyle.isShowOnly()) {
                continue;
            }
            Date date2 = null;
            if (date != null) {
                try {
                    ParsePosition pos = new ParsePosition(0);
                    date2 = getSimpleDateFormat(dateStyle.getValue()).parse(date, pos);
                    // parse with a ParsePosition accepts a match on just the start of the text.
                    // Requiring the index to reach the end rejects a style that matches only the
                    // start, such as a date-only pattern against a date-time string.
                    if (pos.getIndex() != date.length()) {
                        date2 = null;
                    }
                } catch (Exception e) {
                }
            }

            if (date2 == null) {
                continue;
            }

            dates.add(date2.getTime());
            // The map is keyed by epoch millis, so when two styles give the same instant only the
            // later style is kept.
            map.put(date2.getTime(), dateStyle);
        }
        Date date3 = pickDateFromCandidates(dates);
        // With no candidate, or when the candidates cannot be settled, this returns null.
        return date3 != null ? map.get(date3.getTime()) : null;
    }

    public static String formatTimestamp(long timestamp) {
        // The long is read as epoch milliseconds and written in the date-time style.
        return formatDateTime(new Date(timestamp));
    }

    /**
     * 两种日期格式互相转换
     *
     */
    public static String convertFormat(String date, DateStyle oldDateStyle,
                                       DateStyle newDateStyle) {
        // If either style is missing the result is null. A date that does not parse also ends as
        // null, through formatDate.
        if (oldDateStyle == null || newDateStyle == null) {
            return null;
        }
        return convertPattern(date, oldDateStyle.getValue(),
                newDateStyle.getValue());
    }

    public static String convertPattern(String date, String oldPattern, String newPattern) {
        // parseDate returns null on failure and formatDate turns null into null, so a bad input
        // string gives null rather than an exception.
        return formatDate(parseDate(date, oldPattern), newPattern);
    }

    public static String formatDate(Date date, DateStyle dateStyle) {
        return dateStyle != null ? formatDate(date, dateStyle.getValue()) : null;
    }

    public static String formatDate(Date date, String pattern) {
        String formatDate = null;
        // A null date gives null. An invalid pattern throws inside the try and is swallowed, which
        // also gives null.
        if (date != null) {
            try {
                formatDate = getSimpleDateFormat(pattern).format(date);
            } catch (Exception e) {
            }
        }

        return formatDate;
    }

    public static Date parseDate(String date, DateStyle dateStyle) {
        // A null style returns the current time, not null, and parseDateAuto relies on this path.
        return dateStyle != null ? parseDate(date, dateStyle.getValue()) : new Date();
    }

    public static Date parseDate(String date, String pattern) {
        Date myDate = null;
        if (date != null) {
            try {
                // Unlike matchDateStyle, this parse needs only a valid start of the text, and any
                // trailing text is ignored.
                myDate = getSimpleDateFormat(pattern).parse(date);
            } catch (Exception e) {
            }
        }
        return myDate;
    }

    /**
     * Picks one instant from the matched candidates. A single candidate is returned as it is. With
     * several, the absolute difference of every pair is computed, and the pair with the smallest
     * difference is chosen. Of that pair, the value with the larger absolute millis is returned. A
     * result of 0 millis comes back as null.
     */
    private static Date pickDateFromCandidates(List<Long> dates) {
        long finalDateLong = 0;
        Map<Long, long[]> candidateMap = new HashMap<>();
        List<Long> candidateDirtyList = new ArrayList<>();
        if (dates != null && dates.size() > 0) {
            if (dates.size() > 1) {
                for (int i = 0; i < dates.size(); i++) {
                    for (int j = i + 1; j < dates.size(); j++) {
                        long dirty = Math.abs(dates.get(i) - dates.get(j));
                        candidateDirtyList.add(dirty);
                        long[] value = new long[]{dates.get(i), dates.get(j)};
                        // When pairs have equal differences they overwrite each other, so the last
                        // pair found for a difference wins.
                        candidateMap.put(dirty, value);
                    }
                }
                long indexDirty = -1;
                if (!candidateDirtyList.isEmpty()) {
                    indexDirty = candidateDirtyList.get(0);
                    for (int i = 1; i < candidateDirtyList.size(); i++) {
                        if (indexDirty > candidateDirtyList.get(i)) {
                            indexDirty = candidateDirtyList.get(i);
                        }
                    }
                }
                if (indexDirty != -1) {
                    long min = candidateMap.get(indexDirty)[0];
                    long max = candidateMap.get(indexDirty)[1];
                    // Exactly two candidates make a single pair, which leads to 0 and therefore
                    // null.
                    if (candidateDirtyList.size() > 1) {
                        // For candidates 100, 130 and 400 the differences are 30, 300 and 270. The
                        // smallest, 30, picks the pair (100, 130), and 130 is returned.
                        finalDateLong = (Math.abs(min) > Math.abs(max)) ? min : max;
                    } else {
                        finalDateLong = 0;
                    }
                }
            } else {
                finalDateLong = dates.get(0);
            }
        }
        return finalDateLong != 0 ? new Date(finalDateLong) : null;
    }

    /**
     * 获取日期 年、月、日信息
     */
    public static int getYear(String date) {
        // Goes through parseDateAuto, so a string that matches no style counts as now and gives
        // the current year.
        return getYear(parseDateAuto(date));
    }

    public static int getMonth(Date date) {
        // Calendar months start at 0, so adding 1 gives 1 to 12. A null date gives 0 + 1 = 1.
        return getCalendarField(date, Calendar.MONTH) + 1;
    }

    public static int daysBetween(String earlierDate, String laterDate) {
        // Strings that match no style both count as the current time, so two such strings give 0.
        return getDaysBetween(parseDateAuto(earlierDate), parseDateAuto(laterDate));
    }

    public static String convertToStyle(String date, DateStyle dateStyle) {
        // If no style is found for the input, convertFormat gets a null old style and returns
        // null.
        return convertFormat(date, matchDateStyle(date), dateStyle);
    }

    public static Date parseDateAuto(String date) {
        // When no style matches, the null style makes parseDate return the current time, not null.
        return parseDate(date, matchDateStyle(date));
    }

    public static int getDayOfMonth(Date date) {
        return getCalendarField(date, Calendar.DAY_OF_MONTH);
    }

    public static int getMonth(String date) {
        return getMonth(parseDateAuto(date));
    }

    public static String formatDateOnly(Date date) {
        return formatDate(date, DateStyle.YYYY_MM_DD);
    }

    public static int getDayOfMonth(String date){
        return getDayOfMonth(parseDateAuto(date));
    }

    public static String formatDateTime(Date date) {
        return formatDate(date, DateStyle.YYYY_MM_DD_HH_MM_SS);
    }

    public static Week getWeekDay(Date date) {
        Week week = null;
        int dateToSet = 0;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 puts Sunday at 0
        // and Saturday at 6.
        dateToSet = cal.get(Calendar.DAY_OF_WEEK) - 1;
        switch (dateToSet) {
            case 0:
                week = Week.SUNDAY;
                break;
            case 1:
                week = Week.MONDAY;
                break;
            case 2:
                week = Week.TUESDAY;
                break;
            case 3:
                week = Week.WEDNESDAY;
                break;
            case 4:
                week = Week.THURSDAY;
                break;
            case 5:
                week = Week.FRIDAY;
                break;
            case 6:
                week = Week.SATURDAY;
                break;
            default:
                break;
        }
        return week;
    }

    public static String normalizeDate(String date){
        return convertToStyle(date, DateStyle.YYYY_MM_DD);
    }

    public static Week getWeekDay(String date) {
        DateStyle dateStyle = matchDateStyle(date);
        // The style is checked first, so a string that does not parse gives null instead of the
        // weekday of the current time.
        return dateStyle != null ? getWeekDay(parseDate(date, dateStyle)) : null;
    }

    /**
     * Creates the calling thread's formatter on first use. It is non-lenient, so an out-of-range
     * field such as month 13 fails instead of rolling over. Each call sets the requested pattern
     * again, so a formatter obtained earlier on the same thread carries the pattern of the latest
     * call.
     */
    private static SimpleDateFormat getSimpleDateFormat(String pattern) throws RuntimeException {
        SimpleDateFormat dateFormat = threadLocalFormat.get();
        if (dateFormat == null) {
            synchronized (lock) {
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat(pattern);
                    dateFormat.setLenient(false);
                    threadLocalFormat.set(dateFormat);
                }
            }
        }
        dateFormat.applyPattern(pattern);
        return dateFormat;
    }
}
