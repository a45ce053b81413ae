/*
 * A TextView for message times that picks a date pattern from how far the timestamp lies from the
 * current time, then formats it with DateFormatter. A timestamp from today shows only the time,
 * one from yesterday gets a yesterday prefix, one from an earlier year includes the year, and any
 * other timestamp shows month and day. The current time is read on each setTimestamp call, so text
 * that is already shown is not updated as the day changes.
 */
package com.selterel.tga.clean.personal.im;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selterel.utils.date.DateFormatter;

import java.util.Calendar;
import java.util.Date;

/**
 * <p>
 * 显示私聊消息时间的文本, 格式化显示方式如下:
 * <pre><code>
 * 当天显示为hh:mm
 * 非当天, 昨天算起一天以内显示为(昨天hh:mm), 格式为"昨天 HH:mm"
 * 非昨天(今年内)显示为(MM月dd日 hh:mm), 格式为"MM月dd日 HH:mm"
 * 非今年显示为 yyyy年 MM月dd日 hh:mm
 * </code></pre>
 */
public class ImTimeTextView extends TextView {

  /**
   * 时间的几种显示格式
   * 今天 昨天 同年 非同年
   */
  private static final String[] DATE_FORMATS = new String[]{"HH:mm", "昨天 HH:mm", "MM月dd日 HH:mm", "yyyy年 MM月dd日 HH:mm"};

  public ImTimeTextView(Context context) {
    super(context);
  }

  public ImTimeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ImTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * 通过消息时间戳, 选出显示用的格式
   *
   * @param timestamp 时间戳
   * @return {@link #DATE_FORMATS}中的值
   */
  private String formatTime(long timestamp) {
    long now = System.currentTimeMillis();

    Calendar messageTime = Calendar.getInstance();
    messageTime.setTimeInMillis(timestamp);

    Calendar nowTime = Calendar.getInstance();
    nowTime.setTimeInMillis(now);

    // 消息发送时间与当前时间是同一天, 直接显示"HH:mm"
    if (isSameDay(messageTime, nowTime)) {
      return DATE_FORMATS[0];
    }
    // 是否是昨天, 显示"昨天 HH:mm"
    if (isYesterday(messageTime)) {
      return DATE_FORMATS[1];
    }
    // 早于今年, 显示"yyyy年 MM月dd日 HH:mm"
    if (isYearsAgo(messageTime, nowTime)) {
      return DATE_FORMATS[3];
    }
    // 同年, 显示"MM月dd日 HH:mm"
    return DATE_FORMATS[2];
  }

  private boolean isYesterday(Calendar calendar) {
    // Takes yesterday from a fresh Calendar set to now and compares the two dates as yyyy-MM-dd
    // strings, so the time of day is ignored and month and year boundaries need no special
    // handling.
    String dateFormat = "yyyy-MM-dd";
    Calendar yesterday = Calendar.getInstance();
    yesterday.add(Calendar.DATE, -1);

    return DateFormatter.format(yesterday.getTime(), dateFormat)
            .equals(DateFormatter.format(calendar.getTime(), dateFormat));
  }

  private boolean isSameDay(Calendar calendar, Calendar calendar2) {
    // Day-of-month alone is not enough, so year and month must match as well.
    return isSameYear(calendar, calendar2) && isSameMonth(calendar, calendar2)
            && calendar.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
  }

  private boolean isSameMonth(Calendar calendar, Calendar calendar2) {
    return calendar.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
  }

  private boolean isSameYear(Calendar calendar, Calendar calendar2) {
    return calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
  }

  private boolean isYearsAgo(Calendar calendar, Calendar calendar2) {
    return calendar2.get(Calendar.YEAR) - calendar.get(Calendar.YEAR) >= 1;
  }

  /**
   * 设置时间戳为字符串并进行格式化
   *
   * @param timestamp 时间戳
   */
  public void setTimestamp(long timestamp) {
    // The timestamp is used twice, once to choose the pattern and once to be formatted with it,
    // both in milliseconds.
    setText(DateFormatter.format(new Date(timestamp), formatTime(timestamp)));
  }

}
