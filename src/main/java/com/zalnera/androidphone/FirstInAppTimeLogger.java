/*
 * Measures the time from markAppStart to the next logFirstInAppTime call and logs it in
 * milliseconds once; later calls without a new mark log nothing and reset both timestamps to -1.
 */
package com.zalnera.androidphone;

import com.zalnera.android.util.LogUtils;

public class FirstInAppTimeLogger {

  private static long startTime = -1, endTime = -1;
  private static boolean tracking = false;

  public static void markAppStart() {
    startTime = System.currentTimeMillis();
    tracking = true;
  }

  public static void logFirstInAppTime() {
    endTime = System.currentTimeMillis();
    if (tracking) {
      LogUtils.info("FirstInAppTimeLogger time: " + (endTime - startTime));
      tracking = false;
    } else {
      startTime = -1;
      endTime = -1;
    }
  }
}
