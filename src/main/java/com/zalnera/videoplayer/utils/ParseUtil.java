/*
 * Converts strings to primitives and dates, and dates back to strings, catching any parse failure
 * so callers get a fallback instead of an exception. The number and boolean parsers return the
 * given default, or 0 or false from their one-argument forms, while the date methods return null.
 */
package com.zalnera.videoplayer.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ParseUtil
{
  public static boolean parseBoolean(String value)
  {
    return parseBoolean(value, false);
  }

  public static boolean parseBoolean(String value, boolean defaultValue)
  {
    try
    {
      // Boolean.parseBoolean never throws: any string but "true" ignoring case, null included,
      // gives false, so parseBoolean("yes", true) returns false.
      defaultValue = Boolean.parseBoolean(value);
    }
    catch (Exception e)
    {
      LogUtils.error("parseBoolean Exception: " + e.toString());
    }
    return defaultValue;
  }

  @SuppressLint({"SimpleDateFormat"})
  public static Date parseDate(String value, String pattern)
  {
    Date date = null;
    try
    {
      // A new SimpleDateFormat is built on each call; an unparseable value, a bad pattern or null
      // input ends in the catch and returns null.
      date = new SimpleDateFormat(pattern).parse(value);
    }
    catch (Exception e)
    {
      LogUtils.error("parseDate Exception: " + e.toString());
    }
    return date;
  }

  @SuppressLint({"SimpleDateFormat"})
  public static String parseDateToString(Date date, String pattern)
  {
    String result = null;
    try
    {
      result = new SimpleDateFormat(pattern).format(date);
    }
    catch (Exception e)
    {
      LogUtils.error("parseDateToString Exception: " + e.toString());
    }
    return result;
  }

  public static double parseDouble(String value)
  {
    return parseDouble(value, 0.0D);
  }

  public static double parseDouble(String value, double defaultValue)
  {
    try
    {
      // A null value throws NullPointerException here and is caught like a malformed one, so the
      // default comes back.
      defaultValue = Double.parseDouble(value);
    }
    catch (Exception e)
    {
      LogUtils.error("parseDouble Exception: " + e.toString());
    }
    return defaultValue;
  }

  public static float parseFloat(String value)
  {
    return parseFloat(value, 0.0F);
  }

  public static float parseFloat(String value, float defaultValue)
  {
    try
    {
      defaultValue = Float.parseFloat(value);
    }
    catch (Exception e)
    {
      LogUtils.error("parseFloat Exception: " + e.toString());
    }
    return defaultValue;
  }

  public static int parseInt(String value)
  {
    return parseInt(value, 0);
  }

  public static int parseInt(String value, int defaultValue)
  {
    // Null and empty input skip parsing; other failures, e.g. parseInt("12x", 5), return 5 without
    // logging, unlike the other parsers.
    if ((value != null) && (!value.isEmpty()))
    {
      try
      {
        defaultValue = Integer.parseInt(value);
      }
      catch (Exception e)
      {
      }
    }
    return defaultValue;
  }

  public static long parseLong(String value)
  {
    return parseLong(value, 0L);
  }

  public static long parseLong(String value, long defaultValue)
  {
    try
    {
      defaultValue = Long.parseLong(value);
    }
    catch (Exception e)
    {
      LogUtils.error("parseLong Exception: " + e.toString());
    }
    return defaultValue;
  }
}
